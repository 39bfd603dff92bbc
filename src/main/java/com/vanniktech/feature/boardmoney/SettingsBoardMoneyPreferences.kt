/*
 * Keeps board money data in a dedicated settings store. Game state and configuration are saved as
 * JSON strings. Stored text that fails to decode is returned as no state, or as a default
 * configuration. `clear` wipes the entire store, including the explanation card flag and the
 * invocation counter.
 */
package com.vanniktech.feature.boardmoney

import com.russhwolf.settings.Settings
import com.russhwolf.settings.int

internal class SettingsBoardMoneyPreferences(settingsFactory: Settings.Factory) : BoardMoneyPreferences {
  private val settings = settingsFactory.create(name = "board-money-cache")

  /**
   * This counter is persisted, so its count carries over between reads and across instances using
   * the same store.
   */
  private var shouldPayForBalancesInvocations: Int by settings.int(key = "should-pay-for-balances-invocations", defaultValue = 0)

  override fun gameState(): BoardMoneyGameState? {
    return settings.getStringOrNull(PREF_GAME_STATE)?.let {
      runCatching {
        jsonInstance.decodeFromString(BoardMoneyGameState.serializer(), it)
      }.getOrNull()
    }
  }

  override fun gameState(boardMoneyBankGameState: BoardMoneyGameState?) {
    if (boardMoneyBankGameState != null) {
      jsonInstance.encodeToString(BoardMoneyGameState.serializer(), boardMoneyBankGameState).let {
        settings.putString(PREF_GAME_STATE, it)
      }
    } else {
      // Saving null removes the key, so the next read returns null.
      settings.remove(PREF_GAME_STATE)
    }
  }

  override fun gameConfiguration(): BoardMoneyGameConfiguration =
    settings.getStringOrNull(PREF_GAME_CONFIGURATION)?.let {
      runCatching {
        jsonInstance.decodeFromString(BoardMoneyGameConfiguration.serializer(), it)
      }.getOrNull()
    } ?: BoardMoneyGameConfiguration()

  override fun gameConfiguration(boardMoneyBankGameConfiguration: BoardMoneyGameConfiguration) {
    jsonInstance.encodeToString(BoardMoneyGameConfiguration.serializer(), boardMoneyBankGameConfiguration).let {
      settings.putString(PREF_GAME_CONFIGURATION, it)
    }
  }

  override val shouldPayForBalances: Boolean
    get() {
      // Each read increments the counter before comparing. The first five reads return false, and
      // the sixth read and every later one return true.
      shouldPayForBalancesInvocations++
      return shouldPayForBalancesInvocations > 5
    }

  override fun clear() {
    settings.clear()
  }

  /**
   * When nothing has been stored, the card is shown by default.
   */
  override fun explanationCard(): Boolean = settings.getBoolean(PREF_EXPLANATION_CARD, true)

  override fun explanationCard(explanationCard: Boolean) = settings.putBoolean(PREF_EXPLANATION_CARD, explanationCard)

  companion object {
    const val PREF_EXPLANATION_CARD = "explanation-card"
    const val PREF_GAME_STATE = "game-state"
    const val PREF_GAME_CONFIGURATION = "game-configuration"
  }
}
