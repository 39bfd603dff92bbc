/*
 * Screen listing the app's translations and offering a way to contribute. The language list
 * arrives as a string extra set by open and is parsed with toLanguages. Both contribute views send
 * one feedback email. Every configuration the activity applies passes through localized, so its
 * resources follow the persisted locale choice.
 */
package com.vanniktech.feature.languages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.view.clicks
import com.vanniktech.feature.R
import com.vanniktech.feature.analytics
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.ui.OVERLAY_STYLE
import com.vanniktech.ui.UI_ANIMATION_TYPE
import com.vanniktech.ui.applyOverlayStyle
import com.vanniktech.ui.finishTransition
import com.vanniktech.ui.sendEmail
import com.vanniktech.ui.setText

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class FeatureLanguagesActivity : AppCompatActivity() {
  private val recyclerView by lazy(LazyThreadSafetyMode.NONE) { findViewById<RecyclerView>(R.id.languagesActivityLanguagesRecyclerView) }
  private val contribute by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.languagesActivityLanguagesContribute) }
  private val contributeButton by lazy(LazyThreadSafetyMode.NONE) { findViewById<Button>(R.id.languagesActivityLanguagesContributeButton) }

  private val compositeDisposable = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    applyOverlayStyle()
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_languages)

    setSupportActionBar(findViewById<Toolbar>(R.id.languagesActivityToolbar))
    supportActionBar?.setText(R.string.feature_languages_title)
    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)

    // A missing extra yields an empty list rather than a crash.
    val languages = intent.extras?.getString(ARG_LANGUAGES)?.toLanguages(packageName) ?: emptyList()
    recyclerView.adapter = LanguagesAdapter(this, analytics, languages)

    // Both contribute views share one stream, and throttleFirst keeps only the first tap per
    // second, so a double tap sends a single email.
    compositeDisposable += contribute.clicks()
        .mergeWith(contributeButton.clicks())
        .throttleFirst(1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeThrowing {
          analytics.on(languageContributeClick())
          sendEmail("feedback@languages.example", "[$packageName] ${getString(R.string.feature_languages_title)}")
        }
  }

  override fun finish() {
    super.finish()
    finishTransition()
  }

  /**
   * Pushes an empty configuration through the applyOverrideConfiguration override below, so even
   * the default configuration gets the persisted locale.
   */
  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(newBase)
    applyOverrideConfiguration(Configuration())
  }

  override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
    super.applyOverrideConfiguration(overrideConfiguration.localized(this))
  }

  override fun onDestroy() {
    super.onDestroy()
    // Disposes the click subscription together with anything else added to the composite.
    compositeDisposable.clear()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The toolbar home arrow just finishes the activity, which also plays finishTransition.
    return if (item.itemId == android.R.id.home) {
      finish()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  companion object {
    private const val ARG_LANGUAGES = "arg-languages"

    /**
     * Callers pass the overlay style and the raw languages string, and the slide animation runs as
     * the new screen opens.
     */
    internal fun open(activity: Activity, overlayStyle: Int, languages: String) {
      activity.startActivity(Intent(activity, FeatureLanguagesActivity::class.java)
          .putExtra(UI_ANIMATION_TYPE, 0)
          .putExtra(OVERLAY_STYLE, overlayStyle)
          .putExtra(ARG_LANGUAGES, languages))
      activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
    }
  }
}
