/*
 * Lets the user pick an AppCompat night mode from a drop-down, stores it as a string under a fixed
 * key and restarts the activity to apply it. nightModeSetting turns that string back into an int,
 * with default() as the fallback. setUp applies the stored mode app-wide through
 * AppCompatDelegate.
 */
package com.vanniktech.feature.preferences

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.preference.DropDownPreference
import androidx.preference.PreferenceManager
import com.vanniktech.analytics.TrackingEvent
import com.vanniktech.feature.R
import com.vanniktech.feature.analytics
import com.vanniktech.feature.restart
import com.vanniktech.ui.asActivity

class NightModePreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DropDownPreference(context, attrs) {
  init {
    key = KEY
    isPersistent = true
    // The drop-down saves entry values as strings, so the default int is converted to match.
    setDefaultValue(default().toString())
    title = context.getString(R.string.preferences_night_mode)
    setEntries(R.array.preferences_night_mode_entries)
    setEntryValues(R.array.preferences_night_mode_entries_values)
    updateSummary(nightModeSetting(context))
    onPreferenceChangeListener = OnPreferenceChangeListener { _, newValue ->
      val newNightMode = (newValue as String).toInt()
      // Returning false for an unchanged value rejects the change, so no event is logged and no
      // restart happens.
      if (newNightMode != nightModeSetting(context)) {
        context.analytics.on(TrackingEvent("Night mode click", mapOf("Value" to newNightMode)))

        val activity = context.asActivity()
        // The restart is delayed so this listener can return true first and the new value is saved
        // before the activity restarts.
        Handler(Looper.getMainLooper()).postDelayed({ activity.restart() }, DELAY)
        true
      } else {
        false
      }
    }
  }

  private fun updateSummary(newValue: Int) {
    val values = context.resources.getStringArray(R.array.preferences_night_mode_entries_values)
    val index = values.indexOf("$newValue")
    summary = context.resources.getStringArray(R.array.preferences_night_mode_entries)[index]
  }

  companion object {
    private const val KEY = "preferenceNightMode2"
    private const val DELAY = 600L

    internal fun nightModeSetting(context: Context): Int {
      val prefs = PreferenceManager.getDefaultSharedPreferences(context)
      // A missing or non-numeric value, such as null or "abc", gives null and falls back to
      // default(), while "2" gives 2.
      val mode = prefs.getString(KEY, null)?.toIntOrNull()
      return mode ?: default()
    }

    fun setUp(application: Application) = AppCompatDelegate.setDefaultNightMode(nightModeSetting(application))
    /**
     * From API 26 the default follows the system setting, and older versions default to night mode
     * off.
     */
    internal fun default() = if (SDK_INT >= Build.VERSION_CODES.O) MODE_NIGHT_FOLLOW_SYSTEM else MODE_NIGHT_NO
  }
}
