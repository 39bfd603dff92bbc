/*
 * Runs a purchase and an ownership check for one SKU on top of RxBilling, reporting each outcome
 * to analytics and Timber. Both public flows first turn the caller's billing-support Completable
 * into a Boolean and stop early when it is false. purchase queries inventories, keeps the first
 * whose SKU matches, buys it, then consumes or acknowledges it and maps known response codes to a
 * PurchaseInteractor.State; other errors are passed on. hasPurchased scans the caller's purchase
 * stream for the SKU and falls back to false on any error.
 */
package com.vanniktech.feature.billing

import com.vanniktech.analytics.Analytics
import com.vanniktech.analytics.TrackingEvent
import com.vanniktech.rxbilling.Inventory
import com.vanniktech.rxbilling.InventoryInApp
import com.vanniktech.rxbilling.PurchaseException
import com.vanniktech.rxbilling.Purchased
import com.vanniktech.rxbilling.RxBilling

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

import timber.log.Timber

/**
 * Each instance is bound to a single SKU; analyticsPrefix is put in front of every tracked event
 * name, so a prefix "Pro" yields events such as "Pro purchased".
 */
internal class SkuPurchaseInteractor(
    private val billing: RxBilling,
    private val sku: String,
    private val analytics: Analytics,
    private val analyticsPrefix: String
) {

  /**
   * The caller passes in the support check and the inventory query, so the same flow serves
   * different inventory types; consume only takes effect when the matched inventory is an
   * InventoryInApp.
   */
  @CheckReturnValue
  fun <T : Inventory> purchase(billingSupported: () -> Completable, consume: Boolean, query: (sku: String) -> Observable<T>): Single<PurchaseInteractor.State> {
    return isBillingSupported(billingSupported)
      .flatMap { isBillingSupported ->
        if (!isBillingSupported) {
          analytics.on(TrackingEvent("$analyticsPrefix billing not supported"))
          // The inventory query is never run in this case.
          return@flatMap Single.just(PurchaseInteractor.State.BILLING_NOT_SUPPORTED)
        }

        // defer delays calling query until billing support is confirmed, and calls it again for
        // each subscription.
        return@flatMap Observable.defer { query(sku) }
          .doOnNext { inventory -> Timber.tag("InAppPurchase").i("Available in ${inventory.type()} purchase ${inventory.sku()} of type ${inventory.type()}") }
          .filter { inventory -> inventory.sku() == sku }
          .firstElement()
          .flatMapSingle { inventory ->
            Timber.tag("InAppPurchase").i("Initiating purchase of ${inventory.sku()}")
            // If no inventory matches the SKU, firstElement completes empty and flatMapSingle
            // signals NoSuchElementException, which ends up in the generic failure branch below.
            billing.purchase(inventory, "").map { response -> inventory to response }
          }
          .flatMap { (inventory, purchaseResponse) ->
            Timber.tag("InAppPurchase").i("Purchased $sku")
            analytics.on(TrackingEvent("$analyticsPrefix purchased"))

            // Only in-app purchases can be consumed; everything else gets acknowledged.
            return@flatMap if (consume && inventory is InventoryInApp) {
              Timber.tag("InAppPurchase").i("Consuming ${purchaseResponse.productId()}")
              // A consume failure is only logged and still yields PURCHASED, because
              // billing.purchase has already succeeded at this point.
              billing.consumePurchase(purchaseResponse)
                .map { response ->
                  analytics.on(TrackingEvent("$analyticsPrefix consumed"))
                  Timber.tag("InAppPurchase").i("Consuming ${purchaseResponse.productId()} response $response")
                  PurchaseInteractor.State.PURCHASED
                }
                .onErrorReturn { error ->
                  Timber.tag("InAppPurchase").w(error, "Consuming ${purchaseResponse.productId()} failed")
                  PurchaseInteractor.State.PURCHASED
                }
            } else {
              Timber.tag("InAppPurchase").i("Acknowledging ${purchaseResponse.productId()}")
              // Acknowledge failures are handled the same way as consume failures and still yield
              // PURCHASED.
              billing.acknowledgePurchase(purchaseResponse)
                .map { response ->
                  analytics.on(TrackingEvent("$analyticsPrefix acknowledged"))
                  Timber.tag("InAppPurchase").i("Acknowledging ${purchaseResponse.productId()} response $response")
                  PurchaseInteractor.State.PURCHASED
                }
                .onErrorReturn { error ->
                  Timber.tag("InAppPurchase").w(error, "Acknowledging ${purchaseResponse.productId()} failed")
                  PurchaseInteractor.State.PURCHASED
                }
            }
          }
          .onErrorResumeNext { throwable ->
            if (throwable is PurchaseException && throwable.responseCode == 1) {
              // Response code 1 maps to USER_CANCELED and code 7 maps to PURCHASED, each with its
              // own analytics event; neither reaches the caller as an error.
              Timber.tag("InAppPurchase").i("User cancelled $sku")
              analytics.on(TrackingEvent("$analyticsPrefix user canceled"))
              Single.just(PurchaseInteractor.State.USER_CANCELED)
            } else if (throwable is PurchaseException && throwable.responseCode == 7) {
              Timber.tag("InAppPurchase").i("User already owned $sku")
              analytics.on(TrackingEvent("$analyticsPrefix already owned"))
              Single.just(PurchaseInteractor.State.PURCHASED)
            } else {
              // Kotlin's toString on a null message gives "null", so the tracked Message attribute
              // is always a non-null string.
              val message = throwable.message.toString()
              Timber.tag("InAppPurchase").i(throwable, "Error buying \"$sku\" -> $message")
              analytics.on(TrackingEvent("$analyticsPrefix failed", mapOf("Message" to message)))
              // Any other error is re-emitted, so subscribers must handle onError.
              Single.error(throwable)
            }
          }
      }
  }

  /**
   * Emits true only if billing is supported and the purchase stream contains this SKU in an
   * accepted state; every other case, failures included, emits false.
   */
  @CheckReturnValue
  fun <T : Purchased> hasPurchased(billingSupported: () -> Completable, purchased: () -> Observable<T>): Single<Boolean> {
    return isBillingSupported(billingSupported)
      .flatMap { isBillingSupported ->
        if (!isBillingSupported) {
          // purchased() is not called when billing is unsupported.
          return@flatMap Single.just(false)
        }

        // Other products are filtered out; any emits true at the first match with purchaseState 0
        // or 7, and false when the stream completes without one, including an empty stream.
        return@flatMap Observable.defer { purchased() }
          .doOnNext { purchase -> Timber.tag("InAppPurchase").i("${purchase.productId()} with state ${purchase.purchaseState()} on ${purchase.purchaseTime()}") }
          .doOnComplete { Timber.tag("InAppPurchase").i("Completed processing purchased() in #hasPurchased") }
          .filter { purchase -> purchase.productId() == sku }
          .any { purchase -> purchase.purchaseState() == 0 || purchase.purchaseState() == 7 }
      }
      .doOnSuccess { has -> Timber.tag("InAppPurchase").i("Has \"$sku\" purchased -> $has") }
      .onErrorReturn { error ->
        Timber.tag("InAppPurchase").w(error, "Error while trying to see whether in app \"$sku\" was purchased. Defaulting to false.")
        // isBillingSupported never errors, so this fallback mainly covers failures from
        // purchased().
        false
      }
  }

  @CheckReturnValue
  private fun isBillingSupported(billingSupported: () -> Completable): Single<Boolean> {
    // Completion becomes true and any error becomes false, so this step never emits an error
    // downstream.
    return billingSupported()
      .toSingleDefault(true)
      .onErrorReturnItem(false)
      .doOnSuccess { result -> Timber.tag("InAppPurchase").i("Is billing supported $result") }
  }
}
