/*
 * Opens the settings screen as a user does, through the main activity's menu, and checks each
 * entry. It covers the list itself, the language and night mode choices that restart the process,
 * the remove-ads and support purchases, the intents for rating, sharing, contact and more apps,
 * and the legal pages. Started activities are taken from the shadow of the activity that launched
 * them and, where a test goes on, built from that intent. exits turns the process exit of a
 * restart into an exception, so the test run survives it.
 */
package com.vanniktech.boardmoney

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.DropDownPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.vanniktech.feature.languages.FeatureLanguagesActivity
import com.vanniktech.feature.legal.WebView
import com.vanniktech.feature.preferences.NightModePreference
import com.vanniktech.feature.legal.privacypolicy.FeaturePrivacyPolicyActivity
import com.vanniktech.feature.legal.termsandconditions.FeatureTermsAndConditionsActivity
import com.vanniktech.rxbilling.google.play.library.RxBillingGooglePlayLibraryV3
import android.os.Looper
import java.security.Permission
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTestSupport() {
  @Before fun setUp() = before()

  /**
   * The owned SKUs are shared between tests and cleared here, so the remove-ads purchase does not
   * carry over into the next test.
   */
  @After fun tearDown() {
    RxBillingGooglePlayLibraryV3.ownedSkus.clear()
    after()
  }

  /** Opens settings from the main screen's menu, as the user does. */
  private fun settings(): BoardMoneySettingsActivity {
    val main = launch().get()
    shadowOf(main).clickMenuItem(R.id.menuMainActivitySettings)
    val intent = shadowOf(main).nextStartedActivity
    // The settings activity is built from the intent that the menu click started, then the main
    // looper is run.
    return Robolectric.buildActivity(BoardMoneySettingsActivity::class.java, intent).setup().get().also { idle() }
  }

  /**
   * Fails with a cast or null error when the fragment or key is missing, so a renamed key shows up
   * at once.
   */
  private fun Activity.preference(key: String) = (this as BoardMoneySettingsActivity).supportFragmentManager
    .findFragmentById(R.id.preferencesActivityFrameLayout).let { it as PreferenceFragmentCompat }.findPreference<Preference>(key)!!

  /**
   * Returns the next activity that the click started, or null when it started none.
   */
  private fun Activity.click(key: String): Intent? {
    preference(key).performClick()
    idle()
    return shadowOf(this).nextStartedActivity
  }

  /**
   * Share and contact wrap their intent in a chooser, and this unwraps the inner intent.
   */
  private fun Intent.chosen() = getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

  /** restart() ends the process; here the exit is stopped and reported instead. */
  private fun exits(block: () -> Unit) {
    // The manager in place is kept so that it can be put back in finally, whatever the block does.
    val previous = System.getSecurityManager()
    // Allows every permission but throws on exit, so System.exit from a restart becomes a
    // SecurityException.
    System.setSecurityManager(object : SecurityManager() {
      override fun checkPermission(permission: Permission) = Unit
      override fun checkExit(status: Int) = throw SecurityException("exit $status")
    })
    try {
      block()
      // fail throws an AssertionError, which the SecurityException catch does not swallow, so a
      // block that never exits fails the test.
      fail("The process did not exit")
    } catch (expected: SecurityException) {
    } finally {
      System.setSecurityManager(previous)
    }
  }

  @Test fun settingsListTheirEntries() {
    val activity = settings()

    // Opening settings from the menu is reported to analytics.
    assertTrue(logged("FirebaseAnalytics").any { it.startsWith("settings_click") })
    val screen = (activity.supportFragmentManager.findFragmentById(R.id.preferencesActivityFrameLayout) as PreferenceFragmentCompat).preferenceScreen
    assertEquals(
      listOf("Languages", "Night mode", "Remove ads", "Support me", "Rate the app", "Share the app", "Contact", "More apps by me", "Privacy policy", "Terms and conditions"),
      (0 until screen.preferenceCount).map { screen.getPreference(it).title.toString() },
    )
  }

  @Test fun languageIsStoredAndUsedOnTheNextStart() {
    // The languages screen receives the app's language codes in order.
    val intent = settings().click("preferenceLanguages")!!
    assertEquals("en,de,tr", intent.getStringExtra("arg-languages"))
    val languages = Robolectric.buildActivity(FeatureLanguagesActivity::class.java, intent).setup().get()
    idle()
    val list = languages.findViewById<RecyclerView>(R.id.languagesActivityLanguagesRecyclerView)
    assertEquals(listOf("English", "Deutsch", "Türkçe"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.languagesViewLanguageEntryLanguage).text.toString() })

    // Picking Deutsch stores the choice and restarts the process, which exits catches as an exit.
    exits { list.getChildAt(1).performClick() }

    // The next launch uses German.
    assertEquals("de", launch().get().resources.configuration.locales[0].language)
    // As stored before language, country and variant had keys of their own.
    PreferenceManager.getDefaultSharedPreferences(app).edit().clear().putString("feature-selected-language", "de_DE").commit()
    assertEquals(java.util.Locale.GERMANY, launch().get().resources.configuration.locales[0])
    // The default locale is JVM-wide and outlives this test, so it is set back.
    java.util.Locale.setDefault(java.util.Locale.US)

    // The contribute button starts a mailto intent.
    languages.findViewById<View>(R.id.languagesActivityLanguagesContributeButton).click()
    assertEquals(Uri.parse("mailto:"), shadowOf(languages).nextStartedActivity.data)
  }

  @Test fun nightModeIsStoredAndRestarts() {
    val nightMode = settings().preference("preferenceNightMode2") as DropDownPreference

    // The listener accepts "2", which is stored as MODE_NIGHT_YES. Applying it restarts while the
    // looper runs, and exits catches that as an exit.
    assertTrue(nightMode.callChangeListener("2"))
    nightMode.value = "2"
    exits { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    // What the next start applies.
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, NightModePreference.nightModeSetting(app))
  }

  @Test fun removeAds() {
    // Without a purchase, the billing flow ends with the user canceling: no toast, only an
    // analytics event.
    settings().click("preferenceRemoveAds")
    assertNull(ShadowToast.getLatestToast())
    assertTrue(logged("FirebaseAnalytics").any { it.startsWith("preference_remove_ads_user_canc") })

    // Owning the subscription SKU on its own is enough for the toast saying ads are already
    // removed.
    RxBillingGooglePlayLibraryV3.ownedSkus += "remove_ads_sub"
    settings().click("preferenceRemoveAds")
    assertEquals("Ads are already removed.", ShadowToast.getTextOfLatestToast())
  }

  @Test fun supportMeListsTheItemsAndBuysNothingUnpaid() {
    val activity = settings()
    activity.click("preferenceSupportMe")

    val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetActions") as androidx.fragment.app.DialogFragment
    val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.recyclerView)
    // Two support items are listed, and buying the first without payment shows no toast.
    assertEquals(2, list.childCount)
    list.getChildAt(0).click()

    assertNull(ShadowToast.getLatestToast())
    assertTrue(logged("FirebaseAnalytics").any { it.startsWith("support_me_in_app_breakfast_user") })
  }

  @Test fun rateShareContactAndMoreApps() {
    val activity = settings()
    // Writes a line so that the log files attached to the contact mail are not empty.
    android.util.Log.i("Test", "a line for the log files")

    assertEquals("market://details?id=com.vanniktech.boardmoney", activity.click("preferenceRateApp")!!.dataString)
    assertTrue(activity.click("preferenceShareTheApp")!!.chosen().getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=com.vanniktech.boardmoney"))

    val email = activity.click("preferenceContact")!!.chosen()
    assertEquals(listOf("support@mail.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    val logs = email.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
    // The contact mail carries log files served through the app's own logs content authority.
    assertTrue(logs.isNotEmpty() && logs.all { it.authority == "com.vanniktech.boardmoney.logs" })

    // More apps opens the developer's store listing.
    assertTrue(activity.click("preferenceMoreAppsByVanniktech")!!.dataString!!.contains("/store/apps/developer"))
  }

  @Test fun legalPagesShowTheirAssets() {
    val activity = settings()
    // Each legal entry opens its own activity, whose web view loads the matching bundled HTML
    // asset.
    listOf(
      Triple("preferencePrivacyPolicy", FeaturePrivacyPolicyActivity::class.java, "privacy_policy.html"),
      Triple("preferenceTermsAndConditions", FeatureTermsAndConditionsActivity::class.java, "terms_and_conditions.html"),
    ).forEach { (key, type, asset) ->
      val page = Robolectric.buildActivity(type, activity.click(key)).setup().get()
      val webView = (page.window.decorView as android.view.ViewGroup).findWebView()
      assertEquals("file:///android_asset/$asset", shadowOf(webView).lastLoadedUrl)
      assertTrue(page.assets.open(asset).bufferedReader().readText().contains("<h1>"))
    }
  }

  /**
   * Searches depth first for the app's own WebView type. A branch without one throws and is
   * skipped through runCatching. When no child yields a WebView, firstNotNullOf throws
   * NoSuchElementException as well.
   */
  private fun View.findWebView(): WebView = when (this) {
    is WebView -> this
    is android.view.ViewGroup -> children().firstNotNullOf { runCatching { it.findWebView() }.getOrNull() }
    else -> throw NoSuchElementException()
  }

  @Test fun closeFinishes() {
    val activity = settings()

    // The home button finishes the settings activity.
    shadowOf(activity).clickMenuItem(android.R.id.home)

    assertTrue(activity.isFinishing)
  }
}
