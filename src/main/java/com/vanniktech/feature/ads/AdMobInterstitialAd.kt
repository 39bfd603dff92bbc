/*
 * Keeps one AdMob interstitial loaded for an activity and plays it on request. Construction starts
 * a load, and show plays whatever ad is loaded. Every dismissal or failure to show clears the ad
 * and starts the next load. The caller's close callback is kept in onClosed and fired once, when
 * the ad is dismissed, fails to show, or fails to load; it is cleared right after. show and
 * destroy check that they run on the main thread. destroy drops the ad and activity references.
 */
package com.vanniktech.feature.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd as ActualInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.vanniktech.analytics.AdTrackingEvent
import com.vanniktech.feature.analytics
import io.reactivex.android.MainThreadDisposable
import timber.log.Timber

internal class AdMobInterstitialAd(
    activity: Activity?,
    private val adKey: String,
    private val trackingNamePrefix: String
) : InterstitialAd {
    /**
     * Mutable so destroy can release it. loadAd needs it to be non-null.
     */
    private var activity: Activity?
    private var ad: ActualInterstitialAd? = null

    /**
     * show sets it, and the SDK callbacks read and clear it. Clearing it after each invocation
     * means the callback fires at most once per show.
     */
    @Volatile
    internal var onClosed: (() -> Unit)? = null

    init {
        this.activity = activity

        MainThreadDisposable.verifyMainThread()

        loadAd()
    }

    internal fun loadAd() {
        val declaredActivity = activity!!

        ActualInterstitialAd.load(
            declaredActivity,
            adKey,
            adRequest(),
            object : InterstitialAdLoadCallback() {
                // A failed load is not retried here. A pending close callback is still fired so
                // the caller is not left waiting.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    log("Ad failed to load because ${loadAdError.debugMessage()} onClosed=${if (onClosed == null) "null" else "set"}", raiseException = true)

                    onClosed?.invoke()
                    onClosed = null
                }

                override fun onAdLoaded(interstitialAd: ActualInterstitialAd) {
                    ad = interstitialAd

                    interstitialAd
                        .setFullScreenContentCallback(object : FullScreenContentCallback() {
                            // Clears the ad before reloading, so a show during the reload takes
                            // the "ad is null" path instead of replaying a used ad.
                            override fun onAdDismissedFullScreenContent() {
                                log("Ad closed. Requesting a new one onClosed=null -> ${onClosed == null}")
                                ad = null
                                loadAd()
                                onClosed?.invoke()
                                onClosed = null
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                log("Ad failed to show full screen content ${adError.debugMessage()} onClosed=${if (onClosed == null) "null" else "set"}", raiseException = true)

                                ad = null
                                loadAd()
                                onClosed?.invoke()
                                onClosed = null
                            }
                        })
                    log("Ad loaded")
                }
            }
        )
    }

    override fun show(onClosed: () -> Unit) {
        log("Requesting to show interstitial ad")

        MainThreadDisposable.verifyMainThread()

        val ad = ad
        val activity = activity

        when {
            // In this case the close callback is not called.
            activity == null -> log("Activity is null", raiseException = true)
            // With nothing loaded, the close callback runs at once so the caller's flow continues
            // as if the ad had closed.
            ad == null -> {
                activity.analytics.on(AdTrackingEvent("AdMob", "$trackingNamePrefix ad is null"))

                log("Ad is null", raiseException = true)
                onClosed()
            }

            else -> {
                // Stored before the ad is shown so that the full-screen callbacks can find it.
                this.onClosed = onClosed
                activity.analytics.on(AdTrackingEvent("AdMob", "$trackingNamePrefix show"))
                ad.show(activity)
            }
        }
    }

    override fun destroy() {
        log("Destroying")
        MainThreadDisposable.verifyMainThread()

        ad = null
        activity = null
    }

    /**
     * When raiseException is true, the line carries an IllegalStateException and its stack trace.
     * Both branches log at info level under the same tag.
     */
    internal fun log(log: String, raiseException: Boolean = false) {
        val out = "[${adKey.tag()}] $log"
        when {
            raiseException -> Timber.tag("InterstitialAd").i(IllegalStateException(log), out)
            else -> Timber.tag("InterstitialAd").i(out)
        }
    }
}
