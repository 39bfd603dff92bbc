/*
 * Serializable setup for a new game, which asGameState turns into the initial game state. The with
 * functions build edited copies from user text input.
 */
package com.vanniktech.feature.boardmoney

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BoardMoneyGameConfiguration(
  val currency: String = defaultUserCurrencySymbol(),
  @SerialName("starting_balance") val startingBalance: Int = STARTING_BALANCE_DEFAULT,
  @SerialName("go_balance") val goBalance: Int = GO_BALANCE_DEFAULT,
) {
  /**
   * Keeps only the first character, and an empty string stays empty.
   */
  fun withCurrency(currency: String) = copy(currency = currency.take(1))

  /**
   * Any parsed value below zero falls back to the default, so a game never starts with negative
   * balances; zero is kept.
   */
  fun withStartingBalance(startingBalance: String) = copy(startingBalance = Money.fromString(startingBalance).intValue().takeIf { it >= 0 } ?: STARTING_BALANCE_DEFAULT)

  fun withGoBalance(goBalance: String) = copy(goBalance = Money.fromString(goBalance).intValue().takeIf { it >= 0 } ?: GO_BALANCE_DEFAULT)

  /**
   * The bank gets a null balance and free parking starts at zero, while every player starts at
   * startingBalance; all accounts share this currency.
   */
  fun asGameState(players: List<BoardMoneyPlayerConfiguration>) = BoardMoneyGameState(
    currency = currency,
    goBalance = goBalance,
    bank = BoardMoneyAccount(id = ID_BANK, name = boardMoneyAccountBank(), color = 0xFFBDBDBD.toInt(), balance = null, currency = currency),
    freeParking = BoardMoneyAccount(id = ID_POOL, name = boardMoneyAccountFreeParking(), color = 0xFF66BB6A.toInt(), balance = 0, currency = currency),
    players = players.map { BoardMoneyAccount(id = it.id, name = it.name, color = it.color, balance = startingBalance, currency = currency) },
  )
}
