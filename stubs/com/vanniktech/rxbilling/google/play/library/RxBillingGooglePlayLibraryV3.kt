// Stand-in for the app author's billing library's Google Play client (neither can be had here):
// a store where billing works, nothing is owned and the user cancels every purchase.
package com.vanniktech.rxbilling.google.play.library

import android.app.Activity
import com.vanniktech.rxbilling.Inventory
import com.vanniktech.rxbilling.InventoryInApp
import com.vanniktech.rxbilling.InventorySubscription
import com.vanniktech.rxbilling.Logger
import com.vanniktech.rxbilling.PurchaseException
import com.vanniktech.rxbilling.PurchaseResponse
import com.vanniktech.rxbilling.PurchasedInApp
import com.vanniktech.rxbilling.PurchasedSubscription
import com.vanniktech.rxbilling.RxBilling
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

class RxBillingGooglePlayLibraryV3(activity: Activity, private val logger: Logger) : RxBilling {
  override fun isBillingForInAppSupported() = Completable.fromAction { logger.d("In-app billing supported") }

  override fun isBillingForSubscriptionsSupported() = Completable.fromAction { logger.d("Subscription billing supported") }

  override fun queryInAppPurchases(vararg skus: String) = answer("Query in-app ${skus.joinToString()}") {
    skus.distinct().map { InventoryInApp(it, describe(it)) }
  }

  override fun querySubscriptions(vararg skus: String) = answer("Query subscriptions ${skus.joinToString()}") {
    skus.distinct().map { InventorySubscription(it, describe(it)) }
  }

  // A purchaseState of 0 is purchased; the purchase time is unknown here, hence 0.
  override fun getPurchasedInApps() = answer("Purchased in-app") { ownedSkus.sorted().map { PurchasedInApp(it, 0, 0L) } }

  override fun getPurchasedSubscriptions() = answer("Purchased subscriptions") { ownedSkus.sorted().map { PurchasedSubscription(it, 0, 0L) } }

  override fun purchase(inventory: Inventory, developerPayload: String): Single<PurchaseResponse> = Single.defer {
    val sku = inventory.sku()
    val error = if (sku in ownedSkus) PurchaseException(ITEM_ALREADY_OWNED, "$sku is already owned")
    else PurchaseException(USER_CANCELED, "User canceled buying $sku")
    logger.d("Purchase: ${error.message}")
    Single.error<PurchaseResponse>(error)
  }

  override fun consumePurchase(purchaseResponse: PurchaseResponse) = done("Consumed", purchaseResponse)

  override fun acknowledgePurchase(purchaseResponse: PurchaseResponse) = done("Acknowledged", purchaseResponse)

  override fun destroy() = logger.d("Destroyed")

  // Read on subscription, so later changes are seen.
  private fun <T : Any> answer(log: String, items: () -> List<T>) = Observable.defer {
    val list = items()
    logger.d("$log -> $list")
    Observable.fromIterable(list)
  }

  private fun done(what: String, response: PurchaseResponse) = Single.fromCallable {
    logger.d("$what ${response.productId()}")
    OK
  }

  /** "support_me_in_app_breakfast" becomes "Support me in app breakfast". */
  private fun describe(sku: String) = sku.replace('_', ' ').replaceFirstChar { it.uppercaseChar() }

  companion object {
    private const val OK = 0
    private const val USER_CANCELED = 1
    private const val ITEM_ALREADY_OWNED = 7

    /** Skus the user owns. Only tests add to it; the app never buys anything here. */
    internal val ownedSkus: MutableSet<String> = ConcurrentHashMap.newKeySet()
  }
}
