/*
 * Offers purchase-if-needed helpers: one on an interactor that skips buying when already
 * purchased, and one on an Activity that picks a stub or Play billing interactor, runs it, and
 * calls back on the main thread.
 */
@file:JvmName("PurchaseInteractorKt")

package com.vanniktech.feature.billing

import android.app.Activity
import com.vanniktech.feature.analytics
import com.vanniktech.feature.isDebug
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.rxbilling.google.play.library.RxBillingGooglePlayLibraryV3
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * Emits true at once if already purchased; otherwise true only when purchase ends PURCHASED, false
 * for cancel or unsupported.
 */
@CheckReturnValue fun PurchaseInteractor.purchaseIfNecessary(consume: Boolean = false) = hasPurchased()
  .flatMap { hasPurchased -> if (hasPurchased) Single.just(true) else purchase(consume).map { it == PurchaseInteractor.State.PURCHASED } }!!

@CheckReturnValue fun Activity.purchaseIfNecessary(shouldPay: Boolean, sku: String, analyticsPrefix: String, onPurchased: () -> Disposable, onNotPurchased: () -> Unit = {}): Disposable {
  if (shouldPay) {
    return CompositeDisposable().apply {
      val interactor: PurchaseInteractor = if (isDebug) PurchaseInteractor.StubPurchaseInteractor()
      else {
        val rxBilling = RxBillingGooglePlayLibraryV3(this@purchaseIfNecessary, BillingLogging)
        // Disposing the returned disposable also destroys this billing client.
        plusAssign(Disposables.fromAction(rxBilling::destroy))
        SkuInAppPurchaseInteractor(rxBilling, sku, analytics, analyticsPrefix)
      }

      plusAssign(interactor.purchaseIfNecessary()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeThrowing {
          // The disposable from onPurchased joins the composite, so disposing the result disposes
          // it too.
          if (it) plusAssign(onPurchased())
          else onNotPurchased()
        })
    }
  }

  // Without payment, onPurchased runs at once and its disposable is returned directly.
  return onPurchased()
}
