/*
 * Adds a preference with a fixed key that is not persisted. A click logs an analytics event and
 * passes the app's file logging tree to FileLoggingShareAction, which shares to a fixed recipient
 * with the title Contact. Returning true marks the click as handled.
 */
package com.vanniktech.feature.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.vanniktech.analytics.TrackingEvent
import com.vanniktech.feature.R
import com.vanniktech.feature.analytics
import com.vanniktech.feature.fileLoggingTree
import com.vanniktech.logging.FileLoggingShareAction
import com.vanniktech.ui.asActivity

class ContactPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : Preference(context, attrs) {

    init {
        key = KEY
        isPersistent = false
        title = context.getString(R.string.preferences_about_contact)
        setOnPreferenceClickListener {
            context.analytics.on(TrackingEvent("Contact click"))
            // The activity is resolved only when clicked, so the hosting context must be one that
            // asActivity can turn into an activity.
            val activity = context.asActivity()
            FileLoggingShareAction(context.fileLoggingTree)
                .share(activity, "support@mail.example", "Contact")
            true
        }
    }

    companion object {
        private const val KEY = "preferenceContact"
    }
}
