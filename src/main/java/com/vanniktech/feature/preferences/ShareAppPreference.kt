package com.vanniktech.feature.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.vanniktech.analytics.SharingEvent
import com.vanniktech.feature.R
import com.vanniktech.feature.analytics
import com.vanniktech.ui.asActivity

class ShareAppPreference @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : Preference(context, attrs) {
  companion object {
    private const val KEY = "preferenceShareTheApp"
  }

  init {
    key = KEY
    // Acts as a button only, so nothing is ever stored under KEY.
    isPersistent = false
    title = context.getString(R.string.preferences_about_share_app)

    setOnPreferenceClickListener {
      context.analytics.on(SharingEvent("Android", "Share App Settings", "text"))

      context.asActivity().shareApp()
      // Returning true marks the click as handled.
      true
    }
  }
}
