/*
 * Adapts isBillingForSubscriptionsSupported on the stored RxBilling receiver into a Function0
 * returning its Completable, the form SkuPurchaseInteractor takes for its billing-support check.
 */
package com.vanniktech.feature.billing

import com.vanniktech.rxbilling.RxBilling

import io.reactivex.Completable

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SkuSubscriptionPurchaseInteractorPurchase1(billing: RxBilling) : FunctionReferenceImpl(
  0, billing, RxBilling::class.java, "isBillingForSubscriptionsSupported", "isBillingForSubscriptionsSupported()Lio/reactivex/Completable;", 0
), Function0<Completable> {
  override fun invoke() = (this.receiver as (RxBilling)).isBillingForSubscriptionsSupported()
}
