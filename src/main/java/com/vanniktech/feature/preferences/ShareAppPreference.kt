/*
 * Settings entry that stores nothing. On click it logs a sharing event and runs Activity.shareApp,
 * which builds the share text and opens the share action with the same title as the entry.
 */
package com.vanniktech.feature.preferences

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.vanniktech.analytics.SharingEvent
import com.vanniktech.feature.AppConfiguration
import com.vanniktech.feature.R
import com.vanniktech.feature.analytics
import com.vanniktech.ui.appName
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.share

class ShareAppPreference @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : Preference(context, attrs) {
  companion object {
    private const val KEY = "preferenceShareTheApp"
  }

  init {
    key = KEY
    isPersistent = false
    title = context.getString(R.string.preferences_about_share_app)

    setOnPreferenceClickListener {
      context.analytics.on(SharingEvent("Android", "Share App Settings", "text"))

      context.asActivity().shareApp()
      true
    }
  }
}

fun Activity.shareApp() {
  val iOSAppId = AppConfiguration.IOS_MAP[packageName]
  val appName = appName()
  // With an iOS id, the text comes from a template that takes the id as a third argument;
  // otherwise only the app name and package name are filled in.
  val text = if (iOSAppId != null) {
    getString(R.string.preferences_share_text_ios, appName, packageName, iOSAppId)
  } else {
    getString(R.string.preferences_share_text, appName, packageName)
  }

  share(text = text, title = getString(R.string.preferences_about_share_app))
}
