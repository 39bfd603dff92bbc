/*
 * Shows the privacy policy page bundled in the app's assets in a WebView under a toolbar, with the
 * overlay style and locale applied. attachBaseContext passes an empty Configuration through the
 * applyOverrideConfiguration override, so the localized configuration is in place before onCreate.
 * The back key first walks back through the WebView history; the up button closes the activity
 * directly, and finish always ends with finishTransition.
 */
package com.vanniktech.feature.legal.privacypolicy

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.vanniktech.feature.R
import com.vanniktech.feature.languages.localized
import com.vanniktech.feature.legal.WebView
import com.vanniktech.ui.applyOverlayStyle
import com.vanniktech.ui.finishTransition
import com.vanniktech.ui.setText

internal class FeaturePrivacyPolicyActivity : AppCompatActivity() {
  /**
   * Looked up on first use, which must come after setContentView; there is no locking because only
   * the main thread reads it.
   */
  private val webView: WebView by lazy(LazyThreadSafetyMode.NONE) { findViewById<WebView>(R.id.legalActivityPrivacyPolicyWebView) }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate so the style is set before the layout inflates.
    applyOverlayStyle()
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_privacy_policy)
    setSupportActionBar(findViewById<Toolbar>(R.id.legalActivityPrivacyPolicyToolbar))
    supportActionBar?.setText(R.string.feature_legal_preference_about_privacy_policy)
    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)

    webView.loadUrl("file:///android_asset/privacy_policy.html")
  }

  override fun onBackPressed() = if (webView.canGoBack()) webView.goBack() else super.onBackPressed()

  override fun finish() {
    super.finish()
    finishTransition()
  }

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(newBase)
    applyOverrideConfiguration(Configuration())
  }

  override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
    super.applyOverrideConfiguration(overrideConfiguration.localized(this))
  }

  override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == android.R.id.home) {
    finish()
    true
  } else {
    super.onOptionsItemSelected(item)
  }
}
