/*
 * Offers to unlock a feature by watching a rewarded ad, asking first with a yes/no dialog.
 */
package com.vanniktech.feature.ads

import android.app.Activity
import com.vanniktech.ui.showYesNoDialog

fun Activity.showAdRewarding(adKey: String?, sku: String, onRewarded: () -> Unit, onNotRewarded: () -> Unit = {}) {
  // With a null ad key nothing is shown and neither callback runs.
  if (adKey != null) {
    val rewardedInterstitialAd = AdMobOneTimeRewardedInterstitialAd(this, adKey, "Reward $sku")
    showYesNoDialog(
      getString(R.string.unlock_feature_via_ad_title),
      getString(R.string.unlock_feature_via_ad_message),
      onYes = { rewardedInterstitialAd.show(onRewarded) },
      onNo = {
        onNotRewarded()
        rewardedInterstitialAd.destroy()
      }
    )
  }
}

/**
 * An ad that rewards the user once for watching it.
 */
interface OneTimeRewardedInterstitialAd {
  fun show(onRewarded: () -> Unit)

  fun destroy()
}
