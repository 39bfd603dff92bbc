/*
 * Models a board-money account whose bank and pool ids get special rules for moving and holding
 * money.
 */
package com.vanniktech.feature.boardmoney

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class BoardMoneyAccount(
  internal val id: String,
  val name: String,
  val color: Int,
  internal val balance: Int? = null,
  private val currency: String
) : Parcelable {
  fun canGo(): Boolean = id != ID_BANK
  /**
   * A null balance counts as -1, so it means no money unless the account is the bank or the pool.
   */
  fun hasMoney() = id == ID_BANK || id == ID_POOL || (balance ?: -1) > 0
  fun balanceString() = if (balance != null) Money(balance).displayString(currency) else "∞"

  @Suppress("MagicNumber")
  fun textAlpha() = if (hasMoney()) 1f else 0.6f
}
