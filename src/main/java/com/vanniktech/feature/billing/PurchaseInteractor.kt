/*
 * Declares purchase checks and purchase flows as Rx Singles, with a stub whose answers come from
 * one fixed state instead of a store.
 */
package com.vanniktech.feature.billing

import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

interface PurchaseInteractor {

  @CheckReturnValue
  fun hasPurchased(): Single<Boolean>

  @CheckReturnValue
  fun purchase(consume: Boolean = false): Single<State>

  enum class State {
    BILLING_NOT_SUPPORTED, USER_CANCELED, PURCHASED
  }

  /**
   * The stub ignores consume, and hasPurchased emits true only when state is PURCHASED; any other
   * state makes purchase emit that state.
   */
  class StubPurchaseInteractor(private var state: PurchaseInteractor.State = PurchaseInteractor.State.PURCHASED) : PurchaseInteractor {

    @CheckReturnValue
    override fun purchase(consume: Boolean) = when (state) {
      PurchaseInteractor.State.PURCHASED -> Single.just(PurchaseInteractor.State.PURCHASED)
      else -> Single.just(state)
    }!!

    @CheckReturnValue
    override fun hasPurchased() = Single.just(state == PurchaseInteractor.State.PURCHASED)!!
  }

  companion object {
    const val TAG = "InAppPurchase"
  }
}
