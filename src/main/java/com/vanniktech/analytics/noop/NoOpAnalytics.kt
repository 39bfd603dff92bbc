/*
 * Implements Analytics without sending anything: each event is written to Timber at verbose level
 * under the NoOpAnalytics tag. Events that carry attributes are checked first, so unsupported
 * value types fail here as well.
 */
package com.vanniktech.analytics.noop

import com.vanniktech.analytics.AdTrackingEvent
import com.vanniktech.analytics.Analytics
import com.vanniktech.analytics.PurchasingEvent
import com.vanniktech.analytics.RatingAppEvent
import com.vanniktech.analytics.SharingEvent
import com.vanniktech.analytics.SigningUpEvent
import com.vanniktech.analytics.TrackingEvent
import timber.log.Timber

object NoOpAnalytics : Analytics {
  override fun on(event: PurchasingEvent) {
    log(event.toString(), event.attributes)
  }

  override fun on(event: SigningUpEvent) {
    log(event.toString(), event.attributes)
  }

  override fun on(event: TrackingEvent) {
    log(event.toString(), event.attributes)
  }

  override fun on(event: AdTrackingEvent) {
    // Provider is merged in as in the Firebase path, so it goes through the same type check.
    log(event.toString(), event.attributes + Pair("Provider", event.provider))
  }

  override fun on(event: RatingAppEvent) {
    log(event.toString())
  }

  override fun on(event: SharingEvent) {
    log(event.toString())
  }

  /**
   * Any value that is null or not a Number, String or Boolean throws on the first match; rating
   * and sharing events pass no map and skip the check.
   */
  private fun log(string: String, attributes: Map<String, Any?>? = null) {
    attributes?.asSequence()
        ?.filter { it.value !is Number && it.value !is String && it.value !is Boolean }
        ?.forEach {
          throw IllegalArgumentException("Unsupported type ${it.value?.javaClass} with value ${it.value} and key ${it.key}")
        }
    Timber.tag("NoOpAnalytics").v(string)
  }
}
