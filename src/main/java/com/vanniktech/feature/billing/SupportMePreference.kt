/*
 * Offers in-app purchases from a settings entry so users can support the app. Attaching creates
 * the billing client and a click listener that queries two fixed product ids and lists the results
 * as actions. Choosing one runs a purchase through the matching interactor. All subscriptions
 * share one disposable container, which is cleared on detach.
 */
package com.vanniktech.feature.billing

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast
import androidx.preference.Preference
import com.vanniktech.analytics.TrackingEvent
import com.vanniktech.feature.analytics
import com.vanniktech.rx.plusAssign
import com.vanniktech.rxbilling.Inventory
import com.vanniktech.rxbilling.InventoryInApp
import com.vanniktech.rxbilling.InventorySubscription
import com.vanniktech.rxbilling.RxBilling
import com.vanniktech.rxbilling.google.play.library.RxBillingGooglePlayLibraryV3
import com.vanniktech.ui.Action
import com.vanniktech.ui.ActionDelegate
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.color
import com.vanniktech.ui.showActions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

internal class SupportMePreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Preference(context, attrs), ActionDelegate {
  private val compositeDisposable = CompositeDisposable()
  /**
   * Set only in onAttached, so onActionClicked must not run before the preference is attached.
   */
  private lateinit var rxBilling: RxBilling

  init {
    key = KEY
    isPersistent = false
    title = context.getString(R.string.support_me)
  }

  override fun onAttached() {
    super.onAttached()

    rxBilling = RxBillingGooglePlayLibraryV3(context.asActivity(), BillingLogging)

    onPreferenceClickListener = Preference.OnPreferenceClickListener {
      context.analytics.on(TrackingEvent("Support me click"))

      // Query errors become an empty list, so a failed query and a query with no products both end
      // in the retry toast.
      val single = rxBilling.queryInAppPurchases(
        "support_me_in_app_breakfast",
        "support_me_in_app_dinner",
      )
        .map { it as Inventory }
        .toList()
        .onErrorReturn { emptyList() }

      compositeDisposable += single
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ inventories ->
          if (inventories.isNotEmpty()) {
            // Passing this as the delegate routes the user's choice back to onActionClicked.
            context.asActivity().showActions(null, context.color(R.color.background), inventories.map { inventory -> InventoryAction(inventory) }, this)
          } else {
            Toast.makeText(context, R.string.error_retry, Toast.LENGTH_LONG).show()
          }
        }, {
          Timber.w(it)
        })

      true
    }
  }

  override fun onActionClicked(action: Action) {
    val inventory = (action as InventoryAction).inventory

    // For example, the id "support_me_in_app_breakfast" becomes "Support me in_app_breakfast".
    val analyticsDescription = "Support me " + inventory.sku().replace("support_me_", "")

    context.analytics.on(TrackingEvent("Support me item click", mapOf("Item" to analyticsDescription)))

    // Only subscription and in-app inventories are handled, and any other inventory type throws.
    val purchaseInteractor = when (inventory) {
      is InventorySubscription -> SkuSubscriptionPurchaseInteractor(rxBilling, inventory.sku(), context.analytics, analyticsDescription)
      is InventoryInApp -> SkuInAppPurchaseInteractor(rxBilling, inventory.sku(), context.analytics, analyticsDescription)
      else -> throw IllegalStateException("Invalid Inventory type")
    }

    compositeDisposable += purchaseInteractor.purchase(true)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // Only the not-supported and purchased states give feedback, and every other state is
        // ignored.
        when (it) {
          PurchaseInteractor.State.BILLING_NOT_SUPPORTED -> Toast.makeText(context, R.string.billing_not_supported, Toast.LENGTH_LONG).show()
          PurchaseInteractor.State.PURCHASED -> Toast.makeText(context, R.string.thank_you, Toast.LENGTH_LONG).show()
          else -> Unit
        }
      }, { error -> Timber.tag(KEY).w(error) })
  }

  override fun onDetached() {
    super.onDetached()

    // clear disposes running queries and purchases but keeps the container usable after a later
    // re-attach.
    compositeDisposable.clear()
  }

  /**
   * Wraps one inventory so it can be listed as an action, with its description as the label.
   */
  data class InventoryAction(val inventory: Inventory) : Action {
    override fun displayString(context: Context) = inventory.description()
  }

  companion object {
    private const val KEY = "preferenceSupportMe"
  }
}
