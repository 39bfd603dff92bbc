/*
 * Adds a preference with a fixed key that is not persisted. A click logs an analytics event and
 * calls goToMyStoreListing with the hosting activity. Returning true marks the click as handled.
 */
package com.vanniktech.feature.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.vanniktech.analytics.TrackingEvent
import com.vanniktech.feature.R
import com.vanniktech.feature.analytics
import com.vanniktech.ui.asActivity

class MoreAppsByVanniktechPreference @JvmOverloads constructor(
      context: Context, attrs: AttributeSet? = null
) : Preference(context, attrs) {

  init {
    key = KEY
    isPersistent = false
    title = context.getString(R.string.preferences_more_apps_by_me)
    setOnPreferenceClickListener {
      context.analytics.on(TrackingEvent("More apps by exampledev"))

      goToMyStoreListing(context.asActivity())
      true
    }
  }

  companion object {
    private const val KEY = "preferenceMoreAppsByVanniktech"
  }
}
