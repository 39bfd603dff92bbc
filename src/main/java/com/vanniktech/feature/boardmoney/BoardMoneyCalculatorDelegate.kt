/*
 * Contract through which a calculator reports a transfer between two accounts.
 */
package com.vanniktech.feature.boardmoney

interface BoardMoneyCalculatorDelegate {
  fun onTransfer(from: BoardMoneyAccount, to: BoardMoneyAccount, amount: Int)
}
