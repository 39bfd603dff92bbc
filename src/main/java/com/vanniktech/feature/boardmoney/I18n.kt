/*
 * Looks up localized strings through the global application and finds the device currency symbol.
 */
package com.vanniktech.feature.boardmoney

import java.util.Currency
import java.util.Locale

/**
 * Gives an empty string while application is still null.
 */
internal fun string(identifier: Int): String = (application?.getString(identifier) ?: "")

internal fun boardMoneyAccountBank() = string(R.string.board_money_account_bank)

internal fun boardMoneyAccountFreeParking() = string(R.string.board_money_account_free_parking)

/**
 * The currency for the default locale's country, or "$" whenever looking it up throws.
 */
internal fun defaultUserCurrencySymbol(): String {
  var symbol = "\$"

  try { // getInstance can throw IllegalArgumentException
    symbol = Currency.getInstance(Locale.getDefault()).symbol
  } catch (ignored: Throwable) {
    // Keep the fallback symbol.
  }

  return symbol
}
