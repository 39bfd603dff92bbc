/*
 * Loads one AdMob rewarded interstitial for an activity and shows it a single time. If show comes
 * before the ad has loaded, the reward callback is kept in onRewarded and a loading dialog
 * appears. onAdLoaded then calls show again, which dismisses the dialog and plays the ad. Earning
 * the reward fires the callback and destroys the instance, releasing the ad, activity, dialog and
 * callback. A failure to load or to show dismisses the dialog and drops the pending callback, so
 * no reward is given. Nothing here loads a second ad.
 */
package com.vanniktech.feature.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.vanniktech.analytics.AdTrackingEvent
import com.vanniktech.feature.analytics
import com.vanniktech.ui.LoadingDialog
import io.reactivex.android.MainThreadDisposable
import timber.log.Timber

internal class AdMobOneTimeRewardedInterstitialAd(
    activity: Activity?,
    private val adKey: String,
    private val trackingNamePrefix: String
) : OneTimeRewardedInterstitialAd {
    private var activity: Activity?
    private var ad: RewardedInterstitialAd? = null

    /**
     * Only set while a show request waits for the ad to load.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * A non-null value is a pending show request, which onAdLoaded serves.
     */
    @Volatile
    private var onRewarded: (() -> Unit)? = null

    init {
        this.activity = activity

        MainThreadDisposable.verifyMainThread()

        loadAd()
    }

    internal fun loadAd() {
        val declaredActivity = activity!!

        RewardedInterstitialAd.load(
            declaredActivity,
            adKey,
            adManagerAdRequest(),
            object : RewardedInterstitialAdLoadCallback() {
                // Dismisses the wait dialog without calling the reward callback.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    log("Ad failed to load because ${loadAdError.debugMessage()}", raiseException = true)

                    loadingDialog?.dismiss()
                    onRewarded = null
                }

                override fun onAdLoaded(interstitialAd: RewardedInterstitialAd) {
                    ad = interstitialAd

                    interstitialAd
                        .setFullScreenContentCallback(object : FullScreenContentCallback() {
                            // Only logs. Neither a new load nor the reward callback comes from
                            // here.
                            override fun onAdDismissedFullScreenContent() {
                                log("Ad closed. Requesting a new one")
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                log("Ad failed to show full screen content ${adError.debugMessage()}", raiseException = true)

                                loadingDialog?.dismiss()
                                onRewarded = null
                            }
                        })
                    log("Ad loaded")

                    // A show request that came in while loading is served now.
                    onRewarded?.let { onRewarded ->
                        show(onRewarded)
                    }
                }
            }
        )
    }

    override fun show(onRewarded: () -> Unit) {
        log("Requesting to show rewarded interstitial ad")

        MainThreadDisposable.verifyMainThread()

        val ad = ad
        val activity = activity

        when {
            // Nothing is stored, so a later load will not show the ad.
            activity == null -> log("Activity is null", raiseException = true)
            ad == null -> {
                // Replaces any earlier pending callback, so only the latest request is served once
                // loading finishes.
                this.onRewarded = onRewarded

                loadingDialog = LoadingDialog.show(activity)

                activity.analytics.on(AdTrackingEvent("AdMob", "$trackingNamePrefix ad is null hence showing dialog"))

                log("Ad is null hence showing dialog")
            }
            else -> {
                // Removes the dialog raised by an earlier show that had to wait for loading.
                loadingDialog?.dismiss()

                activity.analytics.on(AdTrackingEvent("AdMob", "$trackingNamePrefix show"))
                // The lambda is the reward listener and runs only when the user earns the reward.
                // Calling destroy afterwards makes this instance single-use.
                ad.show(activity) { rewardItem ->
                    activity.analytics.on(AdTrackingEvent("AdMob", "$trackingNamePrefix show rewarded ${rewardItem.amount} ${rewardItem.type}"))
                    log("Rewarded ${rewardItem.amount} ${rewardItem.type}")
                    onRewarded()
                    destroy()
                }
            }
        }
    }

    /**
     * Also clears onRewarded, so a load that finishes later does not trigger show.
     */
    override fun destroy() {
        log("Destroying")
        MainThreadDisposable.verifyMainThread()

        ad = null
        activity = null

        loadingDialog?.dismiss()
        loadingDialog = null

        onRewarded = null
    }

    internal fun log(log: String, raiseException: Boolean = false) {
        val out = "[${adKey.tag()}] $log"
        when {
            raiseException -> Timber.tag("RewardedInterstitialAd").i(IllegalStateException(log), out)
            else -> Timber.tag("RewardedInterstitialAd").i(out)
        }
    }
}
