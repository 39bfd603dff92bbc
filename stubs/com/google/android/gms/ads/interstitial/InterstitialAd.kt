// Stand-in for the Google Mobile Ads SDK's InterstitialAd (the real SDK can't be had here).
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.postLoaded

class InterstitialAd private constructor(adUnitId: String) : FullScreenAd("InterstitialAd", adUnitId) {
  fun show(activity: Activity) = showOnce(activity) {}

  companion object {
    /**
     * Every load succeeds here and the request is ignored; the SDK can fail and call
     * onAdFailedToLoad.
     */
    @JvmStatic fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
      postLoaded("InterstitialAd", adUnitId) { callback.onAdLoaded(InterstitialAd(adUnitId)) }
  }
}

abstract class InterstitialAdLoadCallback {
  open fun onAdLoaded(interstitialAd: InterstitialAd) {}
  open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
