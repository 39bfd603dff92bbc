/*
 * Sends each kind of analytics event to Firebase Analytics as a named event with a Bundle of
 * parameters. Custom event names and attribute keys pass through asFcmId, while purchases,
 * sign-ups and shares use Firebase's predefined event names. Where a method adds its own
 * parameters after asBundle, those overwrite any attribute with the same key.
 */
package com.vanniktech.analytics.fcm

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.vanniktech.analytics.AdTrackingEvent
import com.vanniktech.analytics.Analytics
import com.vanniktech.analytics.PurchasingEvent
import com.vanniktech.analytics.RatingAppEvent
import com.vanniktech.analytics.SharingEvent
import com.vanniktech.analytics.SigningUpEvent
import com.vanniktech.analytics.TrackingEvent

class FcmAnalytics(application: Application) : Analytics {
  /**
   * Fetched from FirebaseAnalytics.getInstance when this object is constructed.
   */
  private val firebaseAnalytics = FirebaseAnalytics.getInstance(application)

  override fun on(event: PurchasingEvent) {
    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE,
        event.attributes.asBundle().apply {
          putString(FirebaseAnalytics.Param.ITEM_ID, event.sku)
          putString(FirebaseAnalytics.Param.ITEM_NAME, event.name)
          putString(FirebaseAnalytics.Param.CURRENCY, event.currency.currencyCode)
          // The price is sent as its toString text, not as a numeric parameter.
          putString("item_price", "${event.price}")
          putBoolean(FirebaseAnalytics.Param.SUCCESS, event.success)
        })
  }

  override fun on(event: SigningUpEvent) {
    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, event
        .attributes
        .asBundle()
        .apply {
          putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, event.method)
        })
  }

  override fun on(event: TrackingEvent) {
    firebaseAnalytics.logEvent(event.name.asFcmId(), event.attributes.asBundle())
  }

  override fun on(event: AdTrackingEvent) {
    // Adding the pair replaces any existing "Provider" attribute, and asFcmId then turns the key
    // into "provider".
    val attributes = (event.attributes + ("Provider" to event.provider)).asBundle()
    firebaseAnalytics.logEvent(event.name.asFcmId(), attributes)
  }

  /**
   * Custom attributes are not sent here; the raw event name goes in as the content name, while the
   * normalized name identifies the event.
   */
  override fun on(event: RatingAppEvent) {
    val name = event.name.asFcmId()

    val bundle = Bundle().apply {
      putString(CONTENT_NAME, event.name)
      putString(CONTENT_ID, event.contentId)
      putString(FirebaseAnalytics.Param.CONTENT_TYPE, event.contentType)
    }

    firebaseAnalytics.logEvent(name, bundle)
  }

  /**
   * As with the rating event, only the three fixed fields are sent and no custom attributes.
   */
  override fun on(event: SharingEvent) {
    val bundle = Bundle().apply {
      putString(SHARE_METHOD, event.method)
      putString(CONTENT_NAME, event.contentName)
      putString(FirebaseAnalytics.Param.CONTENT_TYPE, event.contentType)
    }

    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle)
  }

  /**
   * Literal parameter keys used where the code does not reference a FirebaseAnalytics.Param
   * constant.
   */
  private companion object {
    @Deprecated("Legacy Firebase parameter name") const val CONTENT_ID = "content_id"
    @Deprecated("Legacy Firebase parameter name") const val CONTENT_NAME = "content_name"
    @Deprecated("Legacy Firebase parameter name") const val SHARE_METHOD = "share_method"
  }
}
