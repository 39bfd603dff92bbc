/*
 * Adapts one shared SkuPurchaseInteractor to the two product kinds of RxBilling. Each class builds
 * its own SkuPurchaseInteractor from the same arguments and passes it the matching support check
 * and purchase query as function references, so the two classes differ only in which billing calls
 * they pass.
 */
package com.vanniktech.feature.billing

import com.vanniktech.analytics.Analytics
import com.vanniktech.rxbilling.RxBilling

/**
 * Buys and checks the one-time (in-app) product [sku].
 */
class SkuInAppPurchaseInteractor(
  private val billing: RxBilling,
  sku: String,
  analytics: Analytics,
  analyticsPrefix: String,
) : PurchaseInteractor {
  private val interactor = SkuPurchaseInteractor(billing, sku, analytics, analyticsPrefix)

  /**
   * consume goes through unchanged; the lambda receives the interactor's argument and queries
   * in-app purchases with it.
   */
  override fun purchase(consume: Boolean) = interactor.purchase(billing::isBillingForInAppSupported, consume) { billing.queryInAppPurchases(it) }

  override fun hasPurchased() = interactor.hasPurchased(billing::isBillingForInAppSupported, billing::getPurchasedInApps)
}

/**
 * Buys and checks the subscription [sku].
 */
class SkuSubscriptionPurchaseInteractor(
  private val billing: RxBilling,
  sku: String,
  analytics: Analytics,
  analyticsPrefix: String,
) : PurchaseInteractor {
  private val interactor = SkuPurchaseInteractor(billing, sku, analytics, analyticsPrefix)

  override fun purchase(consume: Boolean) = interactor.purchase(billing::isBillingForSubscriptionsSupported, consume) { billing.querySubscriptions(it) }

  override fun hasPurchased() = interactor.hasPurchased(billing::isBillingForSubscriptionsSupported, billing::getPurchasedSubscriptions)
}
