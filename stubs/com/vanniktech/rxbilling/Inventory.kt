// Stand-in for the app author's billing library's value types (that library can't be had here).
package com.vanniktech.rxbilling

abstract class Inventory(private val sku: String, private val type: String, private val description: String) {
  fun sku() = sku
  fun type() = type
  fun description() = description
  override fun toString() = "$type $sku"
}

class InventoryInApp(sku: String, description: String) : Inventory(sku, "inapp", description)

class InventorySubscription(sku: String, description: String) : Inventory(sku, "subs", description)

/** A purchaseState of 0 means purchased. */
abstract class Purchased(private val productId: String, private val purchaseState: Int, private val purchaseTime: Long) {
  fun productId() = productId
  fun purchaseState() = purchaseState
  fun purchaseTime() = purchaseTime
  override fun toString() = "$productId state $purchaseState"
}

class PurchasedInApp(productId: String, purchaseState: Int, purchaseTime: Long) : Purchased(productId, purchaseState, purchaseTime)

class PurchasedSubscription(productId: String, purchaseState: Int, purchaseTime: Long) : Purchased(productId, purchaseState, purchaseTime)

class PurchaseResponse(private val productId: String, private val purchaseToken: String) {
  fun productId() = productId
  fun purchaseToken() = purchaseToken
}
