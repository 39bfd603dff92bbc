// Stand-in for the Google Mobile Ads SDK's MobileAds, plus shared helpers (the real SDK can't be had here).
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

object MobileAds {
  @JvmStatic fun initialize(context: Context) {
    Log.i(STAND_IN_TAG, "initialize ${context.packageName}")
  }
}

internal const val STAND_IN_TAG = "AdsStandIn"

internal fun postToMain(block: () -> Unit) {
  Handler(Looper.getMainLooper()).post(block)
}

/** Every request is served, on the main looper after the caller returned. */
internal fun postLoaded(kind: String, adUnitId: String, onLoaded: () -> Unit) {
  Log.i(STAND_IN_TAG, "$kind load $adUnitId")
  postToMain {
    Log.i(STAND_IN_TAG, "$kind loaded $adUnitId")
    onLoaded()
  }
}

/** Base of the full-screen ads: each shows once, reported shown, then dismissed (posted). */
abstract class FullScreenAd internal constructor(private val kind: String, private val adUnitId: String) {
  private var callback: FullScreenContentCallback? = null
  private var shown = false

  fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
    this.callback = callback
  }

  internal fun showOnce(activity: Activity, whileShown: () -> Unit) {
    if (shown) {
      Log.i(STAND_IN_TAG, "$kind $adUnitId already shown")
      callback?.onAdFailedToShowFullScreenContent(AdError(1, "Ad already shown", "com.google.android.gms.ads"))
      return
    }
    shown = true
    Log.i(STAND_IN_TAG, "$kind showed $adUnitId over ${activity.javaClass.simpleName}")
    callback?.onAdShowedFullScreenContent()
    whileShown()
    postToMain {
      Log.i(STAND_IN_TAG, "$kind dismissed $adUnitId")
      callback?.onAdDismissedFullScreenContent()
    }
  }
}
