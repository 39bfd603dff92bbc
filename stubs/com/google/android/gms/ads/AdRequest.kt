// Stand-in for the Google Mobile Ads SDK's AdRequest, AdError and listeners (the real SDK can't be had here).
package com.google.android.gms.ads

open class AdRequest {
  class Builder {
    fun build() = AdRequest()
  }

  companion object {
    const val ERROR_CODE_INTERNAL_ERROR = 0
    const val ERROR_CODE_INVALID_REQUEST = 1
    const val ERROR_CODE_NETWORK_ERROR = 2
    const val ERROR_CODE_NO_FILL = 3
    const val ERROR_CODE_APP_ID_MISSING = 8
    const val ERROR_CODE_MEDIATION_NO_FILL = 9
    const val ERROR_CODE_REQUEST_ID_MISMATCH = 10
  }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

/**
 * Unlike the SDK's AdListener, this one has no onAdOpened, onAdClosed, onAdClicked or
 * onAdImpression to override.
 */
abstract class AdListener {
  open fun onAdLoaded() {}
  open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
  open fun onAdShowedFullScreenContent() {}
  open fun onAdDismissedFullScreenContent() {}
  open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
