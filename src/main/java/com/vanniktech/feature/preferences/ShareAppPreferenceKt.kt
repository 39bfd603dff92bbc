@file:JvmName("ShareAppPreferenceKt")

package com.vanniktech.feature.preferences

import android.app.Activity
import com.vanniktech.feature.AppConfiguration
import com.vanniktech.feature.R
import com.vanniktech.ui.appName
import com.vanniktech.ui.share

fun Activity.shareApp() {
  val packageName = packageName
  val iOSAppId = AppConfiguration.IOS_MAP[packageName]
  val appName = appName()
  // The iOS app id is added to the share text only when the package has one. Otherwise only the
  // Android package is shared.
  val text = if (iOSAppId != null) {
    getString(R.string.preferences_share_text_ios, appName, packageName, iOSAppId)
  } else {
    getString(R.string.preferences_share_text, appName, packageName)
  }

  share(text = text, title = getString(R.string.preferences_about_share_app))
}
