/*
 * Notified with the new time once ReminderTimePreference has stored it.
 */
package com.vanniktech.feature.preferences

import org.threeten.bp.LocalTime

interface ReminderTimePreferenceListener {
  fun onReminderTimeChanged(time: LocalTime)
}
