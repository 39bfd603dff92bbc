/*
 * Persists a user-chosen locale in default shared preferences and applies it to Configuration
 * objects. localize stores the locale and restarts the app. localized reads the stored locale
 * back, falls back to the current default, and sets it as both the JVM default and the
 * configuration locale.
 */
package com.vanniktech.feature.languages

import android.content.Context
import android.content.res.Configuration
import android.os.Build

import androidx.preference.PreferenceManager

import com.vanniktech.feature.restart

import java.util.Locale

private const val SELECTED_LOCALE = "feature-selected-language"

private const val SELECTED_LOCALE_LANG = "feature-selected-language-lang"

private const val SELECTED_LOCALE_COUNTRY = "feature-selected-language-country"

private const val SELECTED_LOCALE_VARIANT = "feature-selected-language-variant"

/**
 * Mutates and returns the receiver; API 24 and above use setLocale, older versions the deprecated
 * locale field.
 */
fun Configuration.localized(context: Context): Configuration {
  val defaultLocale = Locale.getDefault()
  val localeToSwitchTo = getPersistedData(context, defaultLocale)
  Locale.setDefault(localeToSwitchTo)
  if (Build.VERSION.SDK_INT >= 24) {
    setLocale(localeToSwitchTo)
  } else {
    @Suppress("DEPRECATION")
    locale = localeToSwitchTo
  }
  setLayoutDirection(localeToSwitchTo)
  return this
}

fun Context.localize(locale: Locale) {
  // commit writes synchronously, so the values are stored before restart runs.
  PreferenceManager.getDefaultSharedPreferences(this)
      .edit()
      .putString(SELECTED_LOCALE, locale.toString())
      .putString(SELECTED_LOCALE_LANG, locale.language)
      .putString(SELECTED_LOCALE_COUNTRY, locale.country)
      .putString(SELECTED_LOCALE_VARIANT, locale.variant)
      .commit()
  restart()
}

private fun getPersistedData(context: Context, defaultLocale: Locale): Locale {
  val sp = PreferenceManager.getDefaultSharedPreferences(context)
  // Falls back to the parts of the full locale string stored under the older key, e.g. "de_DE".
  val legacy = sp.getString(SELECTED_LOCALE, null)?.split("_")
  val language = sp.getString(SELECTED_LOCALE_LANG, legacy?.getOrNull(0))
  val country = sp.getString(SELECTED_LOCALE_COUNTRY, legacy?.getOrNull(1)) ?: ""
  val variant = sp.getString(SELECTED_LOCALE_VARIANT, legacy?.getOrNull(2)) ?: ""

  // An absent or blank language means no choice was stored, so the default locale is used.
  return if (language != null && !language.isBlank()) {
    Locale(language, country, variant)
  } else {
    defaultLocale
  }
}
