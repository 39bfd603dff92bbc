/*
 * Holds the board money feature's shared dependencies. The database and preferences are built
 * lazily from the given driver and settings factory on first access, so each is created at most
 * once per instance.
 */
package com.vanniktech.feature.boardmoney

import com.russhwolf.settings.Settings
import com.squareup.sqldelight.db.SqlDriver
import com.vanniktech.boardmoney.BoardMoneyDatabase
import com.vanniktech.feature.AppConfiguration
import com.vanniktech.feature.boardmoney.data.createQueryWrapper

class BoardMoneyDependencies(
  private val sqlDriver: SqlDriver,
  private val settingsFactory: Settings.Factory,
  val appConfiguration: AppConfiguration,
  rewardedInterstitialUnlimitedBalancesId: String,
) {
  val database: BoardMoneyDatabase by lazy {
    createQueryWrapper(sqlDriver)
  }

  val preferences: BoardMoneyPreferences by lazy {
    SettingsBoardMoneyPreferences(settingsFactory)
  }

  /**
   * Resolved once at construction: debug builds use a fixed id, and all other builds use the
   * constructor argument.
   */
  val rewardedInterstitialUnlimitedBalancesId = if (appConfiguration.isDebug()) {
    // Test ad unit in debug builds.
    "YOUR_TEST_AD_UNIT_ID"
  } else {
    rewardedInterstitialUnlimitedBalancesId
  }
}
