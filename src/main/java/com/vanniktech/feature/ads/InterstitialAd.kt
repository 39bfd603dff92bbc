package com.vanniktech.feature.ads

/**
 * A full screen ad; [show] calls onClosed once the ad is gone or could not be shown.
 */
interface InterstitialAd {
  fun show(onClosed: () -> Unit = {})

  fun destroy()
}

/**
 * Something that shows ads.
 */
interface AdsDelegateAble
