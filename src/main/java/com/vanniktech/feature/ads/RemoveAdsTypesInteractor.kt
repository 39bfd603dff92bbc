/*
 * Implements PurchaseInteractor over one interactor per RemoveAdsType, both sharing one billing
 * client. Purchases go only to the configured type, while ownership is checked across both
 * products, so a user who bought either one counts as having removed ads.
 */
package com.vanniktech.feature.ads

import com.vanniktech.analytics.Analytics
import com.vanniktech.feature.ads.RemoveAdsType.IN_APP
import com.vanniktech.feature.ads.RemoveAdsType.SUBSCRIPTION
import com.vanniktech.feature.billing.PurchaseInteractor
import com.vanniktech.feature.billing.PurchaseInteractor.State
import com.vanniktech.feature.billing.SkuInAppPurchaseInteractor
import com.vanniktech.feature.billing.SkuSubscriptionPurchaseInteractor
import com.vanniktech.rxbilling.RxBilling
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

internal class RemoveAdsTypesInteractor(
  billing: RxBilling,
  private val removeAdsType: RemoveAdsType,
  analytics: Analytics,
  analyticsPrefix: String
) : PurchaseInteractor {

  private val purchaseInteractors: Map<RemoveAdsType, PurchaseInteractor> = mapOf(
    IN_APP to SkuInAppPurchaseInteractor(billing, IN_APP.sku, analytics, analyticsPrefix),
    SUBSCRIPTION to SkuSubscriptionPurchaseInteractor(billing, SUBSCRIPTION.sku, analytics, analyticsPrefix)
  )

  /**
   * getValue cannot fail here because the map holds an entry for every RemoveAdsType.
   */
  @CheckReturnValue override fun purchase(consume: Boolean): Single<State> =
    purchaseInteractors.getValue(removeAdsType).purchase(consume)

  /**
   * Emits true as soon as any product reports purchased, false only when every one reports false,
   * and fails if any check errors.
   */
  @CheckReturnValue override fun hasPurchased(): Single<Boolean> = Observable.fromIterable(purchaseInteractors.values)
    .flatMapSingle { it.hasPurchased() }
    .any { it }
}
