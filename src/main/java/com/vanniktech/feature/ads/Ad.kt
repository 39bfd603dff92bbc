/*
 * Shared helpers for the ad classes: they build empty AdMob and Ad Manager requests, initialize
 * the Mobile Ads SDK, and turn ad keys and error codes into short text for logs and analytics.
 */
package com.vanniktech.feature.ads

import android.app.Application
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest

internal fun adRequest() = AdRequest.Builder().build()

internal fun adManagerAdRequest() = AdManagerAdRequest.Builder().build()

internal fun Application.initializeAds() {
    MobileAds.initialize(this)
}

/**
 * Keeps the part after the last slash, so "a/b/c" gives "c". split always returns at least one
 * element, so the empty-string fallback is never reached.
 */
internal fun String.tag() =
    split("/").lastOrNull() ?: ""

internal fun AdError.debugMessage() = "$domain/$code: $message"

/**
 * Turns AdRequest error codes into short labels for analytics events. Any code not listed gives
 * "Unknown".
 */
internal val Int.explained: String get() = when (this) {
    AdRequest.ERROR_CODE_INTERNAL_ERROR -> "internal-error"
    AdRequest.ERROR_CODE_INVALID_REQUEST -> "invalid-request"
    AdRequest.ERROR_CODE_NETWORK_ERROR -> "network-error"
    AdRequest.ERROR_CODE_NO_FILL -> "no-fill"
    AdRequest.ERROR_CODE_APP_ID_MISSING -> "app-id-missing"
    AdRequest.ERROR_CODE_MEDIATION_NO_FILL -> "mediation-no-fill"
    AdRequest.ERROR_CODE_REQUEST_ID_MISMATCH -> "request-id-mismatch"
    else -> "Unknown"
}
