/*
 * Settings entry that buys ad removal when tapped and toasts the outcome. The interactor is built
 * on attach, and its purchase subscriptions and billing client live in compositeDisposable, which
 * is cleared on detach.
 */
package com.vanniktech.feature.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast
import androidx.preference.Preference
import com.vanniktech.analytics.TrackingEvent
import com.vanniktech.feature.analytics
import com.vanniktech.feature.billing.PurchaseInteractor.State.BILLING_NOT_SUPPORTED
import com.vanniktech.feature.billing.PurchaseInteractor.State.PURCHASED
import com.vanniktech.feature.billing.PurchaseInteractor.State.USER_CANCELED
import com.vanniktech.rx.plusAssign
import com.vanniktech.ui.asActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

internal class RemoveAdsPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Preference(context, attrs) {
  private val compositeDisposable = CompositeDisposable()

  init {
    key = KEY
    // Nothing is stored; the key only identifies the entry.
    isPersistent = false
    title = context.getString(R.string.ads_remove)
  }

  override fun onAttached() {
    super.onAttached()

    val context = context

    // The preference's context must resolve to an Activity.
    val interactor = context.asActivity().purchaseInteractorAds(compositeDisposable, "Preference remove ads")

    // The click listener is replaced on each attach, so it always uses the current interactor.
    onPreferenceClickListener = Preference.OnPreferenceClickListener { _ ->
      context.analytics.on(TrackingEvent("Preference remove ads click"))

      compositeDisposable += interactor.hasPurchased().flatMap { hasRemoved ->
        when {
          hasRemoved -> {
            context.analytics.on(TrackingEvent("Preference remove ads already removed"))
            Single.just(R.string.ads_already_removed)
          }

          else       -> interactor.purchase().map {
            when (it!!) {
              BILLING_NOT_SUPPORTED -> com.vanniktech.feature.billing.R.string.billing_not_supported
              PURCHASED             -> R.string.ads_removal_success
              // A cancel maps to 0, which the subscriber treats as "no toast".
              USER_CANCELED         -> 0
            }
          }
        }
      }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          if (it > 0) {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
          }
        }, {
          // Errors from either the ownership check or the purchase end up here.
          Toast.makeText(context, R.string.error_retry, Toast.LENGTH_LONG).show()
          Timber.tag(KEY).w(it)
        })

      // Returning true marks the click as handled.
      true
    }
  }

  override fun onDetached() {
    super.onDetached()

    // Clear rather than dispose keeps the composite usable after a later attach, and destroys the
    // billing client through its registered action.
    compositeDisposable.clear()
  }

  companion object {
    private const val KEY = "preferenceRemoveAds"
  }
}
