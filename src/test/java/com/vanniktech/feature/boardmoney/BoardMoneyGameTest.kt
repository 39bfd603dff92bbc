/*
 * Checks the board money game model: moving money between accounts, the quick amounts, the balance
 * summary, parsing of typed configuration values, and saving through
 * SettingsBoardMoneyPreferences. change returns a new state and leaves its receiver as it was, so
 * the summary test can still read the starting balances from state after changing a copy.
 */
package com.vanniktech.feature.boardmoney

import com.russhwolf.settings.AndroidSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BoardMoneyGameTest {
  private val configuration = BoardMoneyGameConfiguration(currency = "$", startingBalance = 1500, goBalance = 200)
  private val state = configuration.asGameState(listOf(BoardMoneyPlayerConfiguration("a", "Anna", 0), BoardMoneyPlayerConfiguration("b", "Bob \uD83C\uDFB2", 0)))
  /**
   * Accounts come in the order bank, Free Parking, then the players as given, so these indexes
   * rely on that order.
   */
  private val bank = state.accounts()[0]
  private val freeParking = state.accounts()[1]
  private val anna = state.accounts()[2]
  private val bob = state.accounts()[3]

  @Test fun changeMovesMoneyAndRecordsIt() {
    // With no from, the money leaves the bank, whose null balance stays null; Anna ends at 1500 +
    // 100 − 300 + 50 = 1350 and Bob at 1500 − 50 = 1450.
    val changed = state.change(to = anna, amount = 100).change(anna, freeParking, 300).change(bob, anna, 50)

    assertEquals(listOf(null, 300, 1350, 1450), changed.accounts().map { it.balance })
    // Transactions come back newest first, while quickAmounts keeps the order in which the amounts
    // were used.
    assertEquals(listOf("b" to "a", "a" to "pool", "bank" to "a"), changed.transactions().map { it.from to it.to })
    assertEquals(listOf(100, 300, 50), changed.quickAmounts())
  }

  @Test fun quickAmountsKeepTheLastEightDistinct() {
    val eight = (1..8).fold(state) { current, amount -> current.change(bank, anna, amount) }

    // A repeated 3 leaves the list as it was instead of moving to the end; a new 9 pushes out the
    // oldest amount, 1.
    assertEquals((1..8).toList(), eight.change(bank, anna, 3).quickAmounts())
    assertEquals((2..9).toList(), eight.change(bank, anna, 9).quickAmounts())
  }

  @Test fun accountBalancesStringLeavesOutTheBankAndEmptyAccounts() {
    val changed = state.change(bob, anna, 1500)

    // Bob at 0 is left out, but Free Parking at 0 still shows, and Anna's 3000 is abbreviated to
    // 3k.
    assertEquals("Anna 3k $, Free Parking 0 $", changed.accountBalancesString())
    assertEquals("Anna 1.5k $, Bob  1.5k $, Free Parking 0 $", state.accountBalancesString())
  }

  @Test fun configuration() {
    // Only the first character of the currency is kept, spaces and signs in amounts are ignored,
    // fractions are cut off rather than rounded, and empty input gives 0.
    assertEquals("U", configuration.withCurrency("USD").currency)
    assertEquals(2500, configuration.withStartingBalance("2 500 $").startingBalance)
    assertEquals(1, configuration.withGoBalance("1.9").goBalance)
    assertEquals(0, configuration.withGoBalance("").goBalance)
    assertEquals(listOf("bank" to null, "pool" to 0, "a" to 1500), configuration.asGameState(listOf(BoardMoneyPlayerConfiguration("a", "Anna", 0))).accounts().map { it.id to it.balance })
    assertEquals("∞", bank.balanceString())
  }

  @Test fun preferences() {
    val preferences = SettingsBoardMoneyPreferences(AndroidSettings.Factory(RuntimeEnvironment.getApplication()))
    val changed = state.change(anna, bob, 10)

    preferences.gameState(changed)
    assertEquals(changed, preferences.gameState())
    preferences.gameState(null)
    assertNull(preferences.gameState())

    preferences.gameConfiguration(configuration.withCurrency("€"))
    assertEquals("€", preferences.gameConfiguration().currency)

    // Each read counts: the first five reads give false and the sixth gives true.
    repeat(5) { assertFalse(preferences.shouldPayForBalances) }
    assertTrue(preferences.shouldPayForBalances)

    preferences.explanationCard(false)
    // clear resets that counter as well as the explanation card flag and the saved configuration.
    preferences.clear()
    assertFalse(preferences.shouldPayForBalances)
    assertTrue(preferences.explanationCard())
    assertEquals(BoardMoneyGameConfiguration(), preferences.gameConfiguration())
  }

  @Test fun unreadablePreferencesGiveNoGameAndTheDefaultConfiguration() {
    // Puts truncated JSON under the state key and an array under the configuration key, so neither
    // value can be read as expected.
    val settings = AndroidSettings.Factory(RuntimeEnvironment.getApplication()).create("board-money-cache")
    settings.putString(SettingsBoardMoneyPreferences.PREF_GAME_STATE, "{\"currency\":")
    settings.putString(SettingsBoardMoneyPreferences.PREF_GAME_CONFIGURATION, "[]")
    val preferences = SettingsBoardMoneyPreferences(AndroidSettings.Factory(RuntimeEnvironment.getApplication()))

    assertNull(preferences.gameState())
    assertEquals(BoardMoneyGameConfiguration(), preferences.gameConfiguration())
  }
}
