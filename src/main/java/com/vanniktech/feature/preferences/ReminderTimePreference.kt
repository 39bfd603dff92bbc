/*
 * Settings entry for a reminder time, stored as an "HH:mm" string under one key. Clicking opens a
 * time picker. The chosen time is persisted, shown as the summary in the device's 12- or 24-hour
 * style, and passed to the context's reminderTimePreferenceListener.
 */
package com.vanniktech.feature.preferences

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.vanniktech.analytics.TrackingEvent
import com.vanniktech.feature.R
import com.vanniktech.feature.analytics
import com.vanniktech.time.showTimePicker
import com.vanniktech.ui.asActivity
import java.util.Locale
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class ReminderTimePreference @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : Preference(context, attrs) {
  init {
    key = KEY
    // Needed for persistString in the picker callback to write anything.
    isPersistent = true
    title = context.getString(R.string.preferences_reminder_time)
    updateSummary(reminderTime(context))

    setOnPreferenceClickListener {
      context.analytics.on(TrackingEvent("Reminder time click"))

      val activity = context.asActivity()
      activity.showTimePicker(reminderTime(activity)) { localTime ->
        context.analytics.on(TrackingEvent("Reminder time set"))
        persistString(FORMATTER.format(localTime))
        updateSummary(localTime)

        context.reminderTimePreferenceListener.onReminderTimeChanged(localTime)
      }
      true
    }
  }

  internal fun updateSummary(localTime: LocalTime) {
    // For example, 16:00 reads "16:00" when 24-hour format is on and "4:00 PM" otherwise, in the
    // default locale.
    summary = localTime.format(DateTimeFormatter.ofPattern(if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a", Locale.getDefault()))
  }

  companion object {
    /**
     * The English locale keeps the stored digits ASCII, so LocalTime.parse in reminderTime can
     * read them back.
     */
    internal val FORMATTER = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
    internal val DEFAULT = LocalTime.of(16, 0)
    private const val KEY = "preferenceReminderTime"

    fun reminderTime(context: Context): LocalTime {
      val time = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null)
      return when {
        // A missing, blank or unparsable value falls back to 16:00; parse errors are only logged.
        time.isNullOrBlank() -> DEFAULT
        else -> try {
          LocalTime.parse(time)
        } catch (error: Throwable) {
          Timber.tag(KEY).w(error)
          DEFAULT
        }
      }
    }
  }
}
