package com.vanniktech.analytics

/**
 * Receives every tracked event; each kind of event has its own overload.
 */
interface Analytics {
  fun on(event: PurchasingEvent)
  fun on(event: SigningUpEvent)
  fun on(event: TrackingEvent)
  fun on(event: AdTrackingEvent)
  fun on(event: RatingAppEvent)
  fun on(event: SharingEvent)
}

/**
 * Hands every event on to each of the given analytics, in order.
 */
class DelegateAnalytics(private vararg val delegates: Analytics) : Analytics {
  override fun on(event: PurchasingEvent) = delegates.forEach { it.on(event) }
  override fun on(event: SigningUpEvent) = delegates.forEach { it.on(event) }
  override fun on(event: TrackingEvent) = delegates.forEach { it.on(event) }
  override fun on(event: AdTrackingEvent) = delegates.forEach { it.on(event) }
  override fun on(event: RatingAppEvent) = delegates.forEach { it.on(event) }
  override fun on(event: SharingEvent) = delegates.forEach { it.on(event) }
}
