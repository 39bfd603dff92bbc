/*
 * A LinearLayout that hosts one adaptive AdMob banner and hides or removes it depending on whether
 * the user has purchased. setAdUnitId subscribes to the purchase state. While nothing is purchased
 * and no child exists, it builds an AdView sized to the window width and starts a load. onResume
 * checks the purchase state again and removes the banner once it has been bought. Results are
 * observed on the main thread before any view is touched. All subscriptions go into one
 * CompositeDisposable, which is cleared on detach.
 */
package com.vanniktech.feature.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.vanniktech.analytics.AdTrackingEvent
import com.vanniktech.feature.analytics
import com.vanniktech.feature.billing.PurchaseInteractor
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.density
import com.vanniktech.ui.windowWidth
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

class AdsAdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
  ) : LinearLayout(context, attrs) {
  private val compositeDisposable = CompositeDisposable()
  /**
   * Holds the most recent onResume subscription, so the next resume can remove it from the
   * composite.
   */
  private var resumeDisposable: Disposable? = null

  fun onResume(purchaseInteractor: PurchaseInteractor) {
    // Skips the check when no banner has been added.
    if (childCount > 0) {
      // Releases the previous resume's check, so resumes don't pile up subscriptions until detach.
      resumeDisposable?.let(compositeDisposable::remove)
      resumeDisposable = purchaseInteractor
          .hasPurchased()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeThrowing {
            if (it) Timber.tag(TAG).i("Banner ad onResume hasRemovedAds -> $it")

            if (it) removeAllViews()
          }
          .also { compositeDisposable += it }
    }
  }

  fun setAdUnitId(purchaseInteractor: PurchaseInteractor, id: String, trackingNamePrefix: String) {
    compositeDisposable += purchaseInteractor
        .hasPurchased()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeThrowing {
          // Set on every emission, so a purchase hides the layout even while the AdView child
          // remains.
          visibility = if (it) View.GONE else View.VISIBLE

          Timber.tag(TAG).i("Banner ad $trackingNamePrefix hasRemovedAds -> $it")

          // The childCount check stops repeated "not purchased" emissions from adding a second
          // AdView.
          if (!it && childCount == 0) {
            AdView(context.asActivity()).apply {
              visibility = View.VISIBLE
              adSize = adSize()
              adUnitId = id
              val analytics = this@AdsAdBannerView.context.analytics
              adListener = object : AdListener() {
                override fun onAdLoaded() {
                  Timber.tag(TAG).i("Banner ad $trackingNamePrefix loaded")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                  // Analytics gets the short label for the error code, while the log gets the full
                  // domain, code and message.
                  analytics.on(AdTrackingEvent("AdMob", "$trackingNamePrefix failed to load ${loadAdError.code.explained}"))
                  Timber.tag(TAG).i("Banner ad $trackingNamePrefix failed to load ${loadAdError.debugMessage()}")
                }
              }
              loadAd(adRequest())
            }.also(::addView)

            Timber.tag(TAG).i("Adding view and requesting ad")
          }
        }
  }

  private fun adSize(): AdSize {
    val activity = context.asActivity()

    // Window width in pixels divided by density gives dp, which the adaptive size call expects.
    // For example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
    val adWidth = (activity.windowWidth() / activity.density()).toInt()

    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // clear disposes every subscription but keeps the composite usable, so a later setAdUnitId or
    // onResume can subscribe again.
    compositeDisposable.clear()
  }

  companion object {
    const val TAG = "BannerAd"
  }
}
