package com.vanniktech.analytics

import java.util.Currency

data class TrackingEvent(
  val name: String,
  val attributes: Map<String, Any?> = emptyMap(),
)

data class AdTrackingEvent(
  val provider: String,
  val name: String,
  val attributes: Map<String, Any?> = emptyMap(),
)

data class PurchasingEvent(
  val sku: String,
  val name: String,
  val currency: Currency,
  val price: Double,
  val success: Boolean,
  val attributes: Map<String, Any?> = emptyMap(),
)

data class SigningUpEvent(
  val method: String,
  val attributes: Map<String, Any?> = emptyMap(),
)

/**
 * Where the rating was asked for (name), on which screen (content id) and through which store (content type).
 */
data class RatingAppEvent(
  val origin: String,
  val screen: String,
  val type: String,
) {
  val name get() = origin
  val contentId get() = screen
  val contentType get() = type
}

data class SharingEvent(
  val method: String,
  val contentName: String,
  val contentType: String,
)
