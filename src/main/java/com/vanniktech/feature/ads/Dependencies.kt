/*
 * Wires the remove-ads feature into activities: the configured RemoveAdsType comes from the
 * application context as a custom system service, a purchase interactor is built for it, and a
 * dialog offering ad removal is shown at install-age thresholds. The billing client's destroy is
 * tied to the CompositeDisposable passed to purchaseInteractorAds, so that composite must be
 * disposed or cleared when the activity is done. maybeShowRemoveAdsDialog works asynchronously and
 * returns a Disposable the caller should keep and dispose.
 */
package com.vanniktech.feature.ads

import android.app.Activity
import android.content.Context
import androidx.preference.PreferenceManager
import com.vanniktech.analytics.TrackingEvent
import com.vanniktech.feature.analytics
import com.vanniktech.feature.firstInstallTime
import com.vanniktech.feature.isDebug
import com.vanniktech.feature.billing.BillingLogging
import com.vanniktech.feature.billing.PurchaseInteractor
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.rxbilling.google.play.library.RxBillingGooglePlayLibraryV3
import com.vanniktech.time.days
import com.vanniktech.ui.appName
import com.vanniktech.ui.showYesNoDialog
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

const val SYSTEM_SERVICE_REMOVE_ADS_TYPE = "feature-ads-remove-ads-type"

/**
 * The cast throws if the application context does not return a RemoveAdsType for this service
 * name.
 */
val Context.removeAdsType: RemoveAdsType
  get() = applicationContext.getSystemService(SYSTEM_SERVICE_REMOVE_ADS_TYPE) as RemoveAdsType

fun Activity.purchaseInteractorAds(compositeDisposable: CompositeDisposable, analyticsPrefix: String): PurchaseInteractor {
  // Debug builds get a stub, so no billing client is created.
  return if (isDebug) {
    PurchaseInteractor.StubPurchaseInteractor()
  } else {
    val rxBilling = RxBillingGooglePlayLibraryV3(this, BillingLogging)

    // Clearing or disposing the caller's composite also destroys the billing client.
    compositeDisposable += Disposables.fromAction { rxBilling.destroy() }

    RemoveAdsTypesInteractor(rxBilling, removeAdsType, analytics, analyticsPrefix)
  }
}

@CheckReturnValue fun Activity.maybeShowRemoveAdsDialog(
  purchaseInteractor: PurchaseInteractor,
  onPurchased: () -> Unit
): Disposable {
  // Milliseconds elapsed since the app was first installed.
  val installAgo = firstInstallTime().let { System.currentTimeMillis() - it }
  // Picks the latest threshold the install age has already reached.
  val currentIndex = listOf(2.days, 14.days, 30.days).indexOfLast { installAgo >= it }
  val result = CompositeDisposable()

  // For example, an install age of 20 days gives index 1 (the 14-day threshold), while under 2
  // days gives -1 and nothing is shown.
  if (currentIndex >= 0) {
    // One key per threshold, so each threshold offers the dialog at most once, e.g. index 1 uses
    // the prefix followed by "1".
    val preferenceKey = "$PREF_SEEN_REMOVE_ADS_DIALOG_PREFIX$currentIndex"
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)

    if (!preferences.getBoolean(preferenceKey, false)) {
      // The seen flag is written before the purchase check is acted on, so users who already
      // bought still have this threshold marked and are not queried again for it.
      result += purchaseInteractor.hasPurchased().subscribeThrowing { hasPurchased ->
        preferences.edit().putBoolean(preferenceKey, true).apply()

        if (!hasPurchased) {
          analytics.on(TrackingEvent("Remove ads dialog $currentIndex shown"))

          showYesNoDialog(
            getString(R.string.ads_remove),
            getString(R.string.remove_ads_dialog_body, appName()),
            getString(R.string.yes),
            getString(R.string.no),
            {
              analytics.on(TrackingEvent("Remove ads dialog $currentIndex yes"))
              // Added to the same composite, so disposing the returned Disposable also cancels a
              // running purchase.
              result += purchaseInteractor.purchase().subscribeThrowing { state ->
                if (state == PurchaseInteractor.State.PURCHASED) {
                  onPurchased()
                }
              }
            },
            { analytics.on(TrackingEvent("Remove ads dialog $currentIndex no")) }
          )
        } else {
          analytics.on(TrackingEvent("Remove ads dialog $currentIndex not shown"))
        }
      }
    }
  }

  // Returned at once, before the asynchronous purchase check completes.
  return result
}

const val PREF_SEEN_REMOVE_ADS_DIALOG_PREFIX = "seen-remove-ads-dialoog-"
