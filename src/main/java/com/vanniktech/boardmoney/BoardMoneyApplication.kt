/*
 * Configures app-wide services when the process starts and hands out shared objects through
 * getSystemService. onCreate plants the Timber log trees, enables StrictMode logging in debug
 * builds, and sets up night mode, time-zone data and ads. Analytics, app rating, the file logging
 * tree and the feature dependencies are built lazily on first request, and callers look them up on
 * the Context by the SYSTEM_SERVICE_ string keys.
 */
package com.vanniktech.boardmoney

import android.app.Application
import android.os.StrictMode
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.jakewharton.threetenabp.AndroidThreeTen
import com.russhwolf.settings.AndroidSettings
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.vanniktech.analytics.Analytics
import com.vanniktech.analytics.DelegateAnalytics
import com.vanniktech.analytics.fcm.FcmAnalytics
import com.vanniktech.analytics.noop.NoOpAnalytics
import com.vanniktech.feature.AppConfiguration
import com.vanniktech.feature.SYSTEM_SERVICE_ANALYTICS
import com.vanniktech.feature.SYSTEM_SERVICE_FILE_LOGGING_TREE
import com.vanniktech.feature.SYSTEM_SERVICE_IS_DEBUG
import com.vanniktech.feature.isDebug
import com.vanniktech.feature.ads.initializeAds
import com.vanniktech.feature.ads.RemoveAdsType
import com.vanniktech.feature.ads.SYSTEM_SERVICE_REMOVE_ADS_TYPE
import com.vanniktech.feature.boardmoney.BoardMoneyDependencies
import com.vanniktech.feature.boardmoney.SYSTEM_SERVICE_BOARD_MONEY_DEPENDENCIES
import com.vanniktech.feature.boardmoney.application
import com.vanniktech.feature.preferences.NightModePreference
import com.vanniktech.feature.rating.AppRating
import com.vanniktech.feature.rating.RealAppRating
import com.vanniktech.feature.rating.SYSTEM_SERVICE_APP_RATING
import com.vanniktech.logging.DebugTree
import com.vanniktech.logging.FileLoggingTree
import com.vanniktech.logging.firebase.FirebaseCrashlyticsTree
import com.vanniktech.time.SystemTimeProvider
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import kotlin.LazyThreadSafetyMode.NONE
import timber.log.Timber

@Suppress("unused")
class BoardMoneyApplication : Application() {
  companion object {
    /**
     * Runs once when the class is loaded, before any onCreate.
     */
    init {
      AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
      // RxJava errors that cannot reach a subscriber are logged as warnings instead of going to
      // RxJava's default handler, which rethrows them.
      RxJavaPlugins.setErrorHandler(::logRxJavaError)
    }

    private fun logRxJavaError(throwable: Throwable) = Timber.tag("RxJava").w(throwable)
  }

  /**
   * Uses the default synchronized lazy; the holders below use NONE, which does no locking on first
   * access.
   */
  private val analytics: Analytics by lazy {
    when {
      // Debug builds only log events through Timber; other builds send them to Firebase wrapped in
      // DelegateAnalytics.
      isDebug -> NoOpAnalytics
      else -> DelegateAnalytics(FcmAnalytics(this))
    }
  }

  private val appRating: AppRating by lazy(NONE) {
    RealAppRating(AndroidSettings.Factory(this).create(), SystemTimeProvider())
  }

  private val fileLoggingTree by lazy(NONE) {
    // Debug builds also write DEBUG-level lines to the log files, while other builds write only
    // INFO and above.
    FileLoggingTree(File(filesDir, "logs/"), minPriority = if (isDebug) Log.DEBUG else Log.INFO)
  }

  /**
   * Created only when first requested; the SQLite driver targets the BoardMoney.db file.
   */
  private val dependencies by lazy(NONE) {
    BoardMoneyDependencies(
        sqlDriver = AndroidSqliteDriver(BoardMoneyDatabase.schema, this, "BoardMoney.db"),
        settingsFactory = AndroidSettings.Factory(this),
        appConfiguration = AppConfiguration(
            applicationId = "com.example.boardmoney",
            versionName = "1.2.5",
            isDebug = false,
        ),
        rewardedInterstitialUnlimitedBalancesId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
    )
  }

  override fun onCreate() {
    super.onCreate()
    application = this

    if (isDebug) {
      Timber.plant(DebugTree())
      // StrictMode violations are only logged, never turned into crashes.
      StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build())
      StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build())
    }

    Timber.plant(FirebaseCrashlyticsTree())
    // Planting here forces the lazy file tree to be created during onCreate in every build.
    Timber.plant(fileLoggingTree)

    NightModePreference.setUp(this)
    AndroidThreeTen.init(this)
    initializeAds()
  }

  /**
   * Unknown names fall through to the platform services, so these keys must not clash with
   * Android's own service names.
   */
  override fun getSystemService(name: String): Any? {
    return when (name) {
      SYSTEM_SERVICE_FILE_LOGGING_TREE -> fileLoggingTree
      SYSTEM_SERVICE_BOARD_MONEY_DEPENDENCIES -> dependencies
      SYSTEM_SERVICE_APP_RATING -> appRating
      SYSTEM_SERVICE_ANALYTICS -> analytics
      SYSTEM_SERVICE_IS_DEBUG -> false
      SYSTEM_SERVICE_REMOVE_ADS_TYPE -> RemoveAdsType.IN_APP
      else -> super.getSystemService(name)
    }
  }
}
