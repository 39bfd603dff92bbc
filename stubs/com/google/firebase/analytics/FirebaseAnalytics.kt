// Stand-in for Firebase Analytics, which needs a Firebase project and Google's servers: logs events to Logcat.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
  /**
   * Nothing is sent anywhere here, unlike the SDK, which batches events and uploads them to
   * Firebase.
   */
  fun logEvent(name: String, params: Bundle?) {
    @Suppress("DEPRECATION")
    val values = params?.keySet()?.sorted()?.joinToString { "$it=${params.get(it)}" }.orEmpty()
    Log.i(TAG, "$name {$values}")
  }

  object Event {
    const val PURCHASE = "purchase"
    const val SIGN_UP = "sign_up"
    const val SHARE = "share"
  }

  object Param {
    const val ITEM_ID = "item_id"
    const val ITEM_NAME = "item_name"
    const val CURRENCY = "currency"
    const val SUCCESS = "success"
    const val SIGN_UP_METHOD = "method"
    const val CONTENT_TYPE = "content_type"
  }

  companion object {
    private const val TAG = "FirebaseAnalytics"
    private val shared = FirebaseAnalytics()

    @JvmStatic fun getInstance(context: Context) = shared
  }
}
