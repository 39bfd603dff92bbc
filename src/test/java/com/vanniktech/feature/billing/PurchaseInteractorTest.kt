/*
 * Unit tests for the purchase interactors, run against an in-memory RxBilling whose support,
 * purchase result and owned items each test chooses. Store records successful purchase, consume
 * and acknowledge calls in order. Tests therefore check both the State an interactor returns and
 * which calls it made after buying.
 */
package com.vanniktech.feature.billing

import com.vanniktech.analytics.noop.NoOpAnalytics
import com.vanniktech.feature.ads.RemoveAdsType
import com.vanniktech.feature.ads.RemoveAdsTypesInteractor
import com.vanniktech.feature.billing.PurchaseInteractor.State
import com.vanniktech.rxbilling.Inventory
import com.vanniktech.rxbilling.InventoryInApp
import com.vanniktech.rxbilling.InventorySubscription
import com.vanniktech.rxbilling.PurchaseException
import com.vanniktech.rxbilling.PurchaseResponse
import com.vanniktech.rxbilling.PurchasedInApp
import com.vanniktech.rxbilling.PurchasedSubscription
import com.vanniktech.rxbilling.RxBilling
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Test

class PurchaseInteractorTest {
  /** A store whose answers each test sets. */
  private class Store(
    val supported: Boolean = true,
    val purchase: Single<PurchaseResponse> = Single.just(PurchaseResponse("sku", "token")),
    val ownedInApp: List<String> = emptyList(),
    val ownedSubscriptions: List<String> = emptyList(),
  ) : RxBilling {
    /**
     * Only successful calls are recorded, in the order they happened.
     */
    val calls = mutableListOf<String>()

    /**
     * With supported false, both support checks fail. Tests expect the interactors to answer that
     * with BILLING_NOT_SUPPORTED or with not purchased.
     */
    override fun isBillingForInAppSupported() = if (supported) Completable.complete() else Completable.error(IllegalStateException())
    override fun isBillingForSubscriptionsSupported() = isBillingForInAppSupported()
    override fun queryInAppPurchases(vararg skus: String) = Observable.fromIterable(skus.map { InventoryInApp(it, it) })
    override fun querySubscriptions(vararg skus: String) = Observable.fromIterable(skus.map { InventorySubscription(it, it) })
    /**
     * Owned items are answered by SKU alone, with their other fields set to zero.
     */
    override fun getPurchasedInApps() = Observable.fromIterable(ownedInApp.map { PurchasedInApp(it, 0, 0) })
    override fun getPurchasedSubscriptions() = Observable.fromIterable(ownedSubscriptions.map { PurchasedSubscription(it, 0, 0) })
    override fun purchase(inventory: Inventory, developerPayload: String) = purchase.doOnSuccess { calls += "purchase ${inventory.sku()}" }
    override fun consumePurchase(purchaseResponse: PurchaseResponse) = Single.just(0).doOnSuccess { calls += "consume" }
    override fun acknowledgePurchase(purchaseResponse: PurchaseResponse) = Single.just(0).doOnSuccess { calls += "acknowledge" }
    override fun destroy() = Unit
  }

  /**
   * An in-app interactor for the SKU "sku".
   */
  private fun inApp(store: Store) = SkuInAppPurchaseInteractor(store, "sku", NoOpAnalytics, "Test")

  @Test fun purchaseStates() {
    // Unsupported billing yields BILLING_NOT_SUPPORTED. Purchase exception code 1 maps to
    // USER_CANCELED and code 7 to PURCHASED, while code 6 is passed on as an error.
    inApp(Store(supported = false)).purchase().test().assertValue(State.BILLING_NOT_SUPPORTED)
    inApp(Store(purchase = Single.error(PurchaseException(1)))).purchase().test().assertValue(State.USER_CANCELED)
    inApp(Store(purchase = Single.error(PurchaseException(7)))).purchase().test().assertValue(State.PURCHASED)
    inApp(Store(purchase = Single.error(PurchaseException(6)))).purchase().test().assertError(PurchaseException::class.java)

    // One store is shared by both interactors and records their calls together. consume = true
    // makes the in-app purchase consume, but the subscription acknowledges instead.
    val store = Store()
    inApp(store).purchase(consume = true).test().assertValue(State.PURCHASED)
    SkuSubscriptionPurchaseInteractor(store, "sku", NoOpAnalytics, "Test").purchase(consume = true).test().assertValue(State.PURCHASED)
    org.junit.Assert.assertEquals(listOf("purchase sku", "consume", "purchase sku", "acknowledge"), store.calls)
  }

  @Test fun hasPurchased() {
    // Ownership needs the exact SKU and supported billing. A subscription interactor ignores
    // in-app ownership.
    inApp(Store(ownedInApp = listOf("sku"))).hasPurchased().test().assertValue(true)
    inApp(Store(ownedInApp = listOf("other"))).hasPurchased().test().assertValue(false)
    inApp(Store(supported = false, ownedInApp = listOf("sku"))).hasPurchased().test().assertValue(false)
    SkuSubscriptionPurchaseInteractor(Store(ownedInApp = listOf("sku")), "sku", NoOpAnalytics, "Test").hasPurchased().test().assertValue(false)
  }

  @Test fun removeAdsCountsEitherType() {
    fun removeAds(store: Store) = RemoveAdsTypesInteractor(store, RemoveAdsType.IN_APP, NoOpAnalytics, "Test")

    // Owning either the in-app or the subscription remove-ads SKU counts as bought.
    removeAds(Store(ownedInApp = listOf("remove_ads_in_app"))).hasPurchased().test().assertValue(true)
    removeAds(Store(ownedSubscriptions = listOf("remove_ads_sub"))).hasPurchased().test().assertValue(true)
    removeAds(Store()).hasPurchased().test().assertValue(false)

    val store = Store()
    // Buying with IN_APP buys remove_ads_in_app and then acknowledges it rather than consuming it.
    removeAds(store).purchase().test().assertValue(State.PURCHASED)
    org.junit.Assert.assertEquals(listOf("purchase remove_ads_in_app", "acknowledge"), store.calls)
  }
}
