// Stand-in for the Google Mobile Ads SDK's RewardedInterstitialAd (the real SDK can't be had here).
package com.google.android.gms.ads.rewardedinterstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.postLoaded
import com.google.android.gms.ads.rewarded.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardedInterstitialAd private constructor(adUnitId: String) : FullScreenAd("RewardedInterstitialAd", adUnitId) {
  /**
   * Rewards at once with a fixed 1 "reward"; the SDK rewards only after viewing, with the amount
   * and type set for the ad unit.
   */
  fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
    showOnce(activity) { listener.onUserEarnedReward(RewardItem(1, "reward")) }

  companion object {
    @JvmStatic fun load(context: Context, adUnitId: String, request: AdManagerAdRequest, callback: RewardedInterstitialAdLoadCallback) =
      postLoaded("RewardedInterstitialAd", adUnitId) { callback.onAdLoaded(RewardedInterstitialAd(adUnitId)) }
  }
}

abstract class RewardedInterstitialAdLoadCallback {
  open fun onAdLoaded(interstitialAd: RewardedInterstitialAd) {}
  open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
