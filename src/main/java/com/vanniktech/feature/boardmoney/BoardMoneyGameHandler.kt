/*
 * Owns the mutable game state. Each transfer or go payout replaces it with the result of change.
 * emit then pushes the accounts to the callback and persists the state to preferences.
 */
package com.vanniktech.feature.boardmoney

class BoardMoneyGameHandler(
  private val boardMoneyBankPreferences: BoardMoneyPreferences,
  private var gameState: BoardMoneyGameState,
  private val callback: (accounts: List<BoardMoneyAccount>) -> Unit,
) {
  /**
   * Emitting at construction lets the callback see the initial accounts before any transfer
   * happens.
   */
  init {
    emit()
  }

  fun transfer(from: BoardMoneyAccount, to: BoardMoneyAccount, amount: Int) {
    gameState = gameState.change(from, to, amount)

    emit()
  }

  fun onGo(account: BoardMoneyAccount) {
    // Only to is passed, so goBalance is paid in without naming a source account.
    gameState = gameState.change(to = account, amount = gameState.goBalance)

    emit()
  }

  fun currency() = gameState.currency

  fun quickAmounts() = gameState.quickAmounts()

  fun accountBalancesString() = gameState.accountBalancesString()

  fun transactions() = gameState.transactions()

  fun accounts() = gameState.accounts()

  private fun emit() {
    callback(gameState.accounts())
    boardMoneyBankPreferences.gameState(gameState)
  }
}
