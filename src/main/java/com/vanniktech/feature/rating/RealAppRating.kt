/*
 * Decides when to prompt for a rating: each shouldShow call counts one trigger, and the prompt is
 * due once minimumTriggers is reached and the getDays(7) span has passed since saveHasShown
 * stamped the time; only saveHasShown resets the count.
 */
package com.vanniktech.feature.rating

import com.russhwolf.settings.Settings
import com.vanniktech.time.TimeProvider
import com.vanniktech.time.getDays

public class RealAppRating(
    private val settings: Settings,
    private val timeProvider: TimeProvider,
    private val minimumTriggers: Int = 3,
) : AppRating {
    override fun saveHasShown() {
        settings.putInt(KEY_TRIGGERS, 0)
        settings.putLong(KEY_LAST_SHOWN, timeProvider.getTimeInMilliSeconds())
    }

    override fun shouldShow(): Boolean {
        val currentTriggers = settings.getInt(KEY_TRIGGERS, 0) + 1
        settings.putInt(KEY_TRIGGERS, currentTriggers)

        // Defaults to 0 if never shown, so with the default of 3 the third call returns true.
        val lastShown = settings.getLong(KEY_LAST_SHOWN, 0)
        val durationBetweenLastShowAndNow = timeProvider.getTimeInMilliSeconds() - lastShown
        val hasTimeElapsed = durationBetweenLastShowAndNow >= durationBetween

        return currentTriggers >= minimumTriggers && hasTimeElapsed
    }

    private companion object {
        private const val PREF_SUFFIX = "google-app-rating-"
        private const val KEY_TRIGGERS = "${PREF_SUFFIX}triggers"
        private const val KEY_LAST_SHOWN = "${PREF_SUFFIX}last-shown"
        private val durationBetween = getDays(days = 7)
    }
}
