// Stand-in for the Google Mobile Ads SDK's AdView and AdSize (the real SDK can't be had here).
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** Width and height in dp. */
class AdSize(val width: Int, val height: Int) {
  override fun toString() = "${width}x${height}dp"

  companion object {
    // A leaderboard's height where one fits, else a banner's.
    @JvmStatic fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
      AdSize(width, if (width >= 728) 90 else 50)
  }
}

class AdView(context: Context) : FrameLayout(context) {
  var adSize: AdSize? = null
  var adUnitId: String? = null
  var adListener: AdListener? = null

  fun loadAd(request: AdRequest) {
    val size = checkNotNull(adSize) { "adSize not set" }
    val unitId = checkNotNull(adUnitId) { "adUnitId not set" }
    Log.i(STAND_IN_TAG, "AdView load $unitId $size")
    postToMain {
      val density = resources.displayMetrics.density
      removeAllViews()
      val ad = TextView(context).apply {
        text = "Ad"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
      }
      addView(ad, LayoutParams((size.width * density).toInt(), (size.height * density).toInt()))
      Log.i(STAND_IN_TAG, "AdView loaded $unitId")
      adListener?.onAdLoaded()
    }
  }
}
