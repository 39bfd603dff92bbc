/*
 * Wraps an RxBilling instance as a no-argument function that returns its in-app billing support
 * check as a Completable.
 */
package com.vanniktech.feature.billing

import com.vanniktech.rxbilling.RxBilling
import io.reactivex.Completable
import kotlin.jvm.internal.FunctionReferenceImpl

private class HasPurchasedBillingCheck(billing: RxBilling) : FunctionReferenceImpl(0, billing, RxBilling::class.java, "isBillingForInAppSupported", "isBillingForInAppSupported()Lio/reactivex/Completable;", 0), () -> Completable {
  /**
   * Casts the stored receiver back to RxBilling and calls the check anew on every invoke.
   */
  override fun invoke(): Completable = (receiver as RxBilling).isBillingForInAppSupported()
}
