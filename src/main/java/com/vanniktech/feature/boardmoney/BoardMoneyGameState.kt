/*
 * Keeps one board-money game as an immutable, serializable snapshot of a bank, a free-parking
 * account and players. Each change returns a copy with moved balances, a new transaction and
 * updated quick amounts.
 */
package com.vanniktech.feature.boardmoney

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
data class BoardMoneyGameState(
  val currency: String,
  @SerialName("go_balance") val goBalance: Int,
  private val bank: BoardMoneyAccount,
  @SerialName("pool") private val freeParking: BoardMoneyAccount,
  private val players: List<BoardMoneyAccount>,
  private val transactions: List<BoardMoneyTransaction> = emptyList(),
  @SerialName("quick_amounts") private val quickAmounts: List<Int> = emptyList(),
) {
  internal fun accounts() = listOf(bank, freeParking) + players

  /**
   * Only free parking and players are rebalanced; the bank never is. E.g. 200 from a player to
   * free parking: player -200, free parking +200. A null balance on an affected account throws.
   */
  internal fun change(from: BoardMoneyAccount = bank, to: BoardMoneyAccount, amount: Int) = copy(
    freeParking = freeParking.copy(balance = freeParking.balance!! + when (freeParking.id) {
      to.id -> amount
      from.id -> -amount
      else -> 0
    }),
    players = players.map {
      when (it.id) {
        to.id -> it.copy(balance = it.balance!! + amount)
        from.id -> it.copy(balance = it.balance!! - amount)
        else -> it
      }
    },
    quickAmounts = (quickAmounts + amount).distinct().takeLast(8),
    transactions = listOf(
      BoardMoneyTransaction(
        id = UUID.randomUUID().toString(),
        from = from.id,
        to = to.id,
        amount = amount,
        currency = currency,
        date = time(),
      ),
    ) + transactions,
  )

  fun transactions() = transactions.toList()
  fun quickAmounts() = quickAmounts.toList()

  /**
   * Only accounts with money are listed; names keep just ASCII letters, digits and whitespace.
   */
  fun accountBalancesString() = (players + freeParking)
    .filter { it.hasMoney() }
    .joinToString(separator = ", ") { account ->
      "${account.name.filter { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it.isWhitespace() }} ${Money(account.balance!!).abbreviated(currency)}"
    }
}
