/*
 * Player limit, reserved account ids, default balances and currency choices.
 */
package com.vanniktech.feature.boardmoney

internal const val MAXIMUM_PLAYERS = 8

internal const val ID_BANK = "bank"
internal const val ID_POOL = "pool"

internal const val GO_BALANCE_DEFAULT = 200
internal const val STARTING_BALANCE_DEFAULT = 1500

/**
 * Order: custom, device symbol, fixed four; distinct keeps each first occurrence.
 */
internal fun currencies(custom: String) = (listOfNotNull(
  custom,
  defaultUserCurrencySymbol()
) + listOf(
  "$", "€", "¥", "£"
)).distinct()
