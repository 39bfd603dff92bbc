// Stand-in for the app author's billing library's interfaces (that library can't be had here).
package com.vanniktech.rxbilling

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface RxBilling {
  fun isBillingForInAppSupported(): Completable
  fun isBillingForSubscriptionsSupported(): Completable
  fun queryInAppPurchases(vararg skus: String): Observable<InventoryInApp>
  fun querySubscriptions(vararg skus: String): Observable<InventorySubscription>
  fun getPurchasedInApps(): Observable<PurchasedInApp>
  fun getPurchasedSubscriptions(): Observable<PurchasedSubscription>
  fun purchase(inventory: Inventory, developerPayload: String): Single<PurchaseResponse>
  fun consumePurchase(purchaseResponse: PurchaseResponse): Single<Int>
  fun acknowledgePurchase(purchaseResponse: PurchaseResponse): Single<Int>
  fun destroy()
}

interface Logger {
  fun d(log: String)
  fun e(log: String)
  fun w(log: String)
  fun w(throwable: Throwable)
}

/** [responseCode]: 1 when the user canceled, 7 when already owned. */
class PurchaseException(val responseCode: Int, message: String? = null) :
  Exception(message ?: "Purchase failed with response code $responseCode")
