/*
 * Runs a Play Billing purchase as a Single. It launches the billing flow for a SKU that came from
 * the library's inventory queries, then listens on the library's purchaseSubject for the outcome.
 * The first result and purchases pair that arrives decides whether the Single succeeds with a
 * PurchaseResponse or fails.
 */
package com.vanniktech.rxbilling.google.play.library

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.vanniktech.rxbilling.PurchaseException
import com.vanniktech.rxbilling.PurchaseResponse
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Predicate

private class PurchaseOnSubscribe(private val request: PurchaseRequest, private val client: BillingClient) : SingleOnSubscribe<PurchaseResponse> {
  override fun subscribe(emitter: SingleEmitter<PurchaseResponse>) {
    // Any other PurchaseAble implementation throws here, before the billing flow starts.
    val skuDetails = when (val purchaseAble = request.purchaseAble) {
      is PlayBillingInventoryInApp -> purchaseAble.skuDetails()
      is PlayBillingInventorySubscription -> purchaseAble.skuDetails()
      else -> throw IllegalArgumentException("Please pass an PurchaseAble that you have retrieved from this library using #queryInAppPurchases or #querySubscriptions")
    }

    // The launch result is only logged. The purchase outcome comes from purchaseSubject.
    val result = client.launchBillingFlow(request.library.activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
    request.library.logger.d("ResponseCode $result for purchase when launching billing flow with ${request.purchaseAble}")

    val disposable = request.library.purchaseSubject.takeUntil(Predicate { (_, purchases) -> purchases?.any { it.sku == request.purchaseAble.sku() } ?: false }).firstOrError().subscribe({ (result, purchases) ->
      if (result.responseCode != BillingClient.BillingResponseCode.OK) {
        return@subscribe emitter.onError(PurchaseException(result.responseCode, result.debugMessage))
      }

      // Throws if purchases is null or does not contain the requested SKU.
      val requestedPurchase = requireNotNull(purchases).first { purchase -> purchase.sku == request.purchaseAble.sku() }

      emitter.onSuccess(PurchaseResponse.create(requestedPurchase.packageName, requestedPurchase.sku, requestedPurchase.purchaseToken, 0, requestedPurchase.purchaseTime, requestedPurchase.orderId))
    }, emitter::onError)
    // Disposing the Single also ends its subscription to purchaseSubject.
    emitter.setDisposable(disposable)
  }
}
