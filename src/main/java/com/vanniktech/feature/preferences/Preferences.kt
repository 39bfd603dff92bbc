package com.vanniktech.feature.preferences

import android.app.Activity
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.vanniktech.ui.openUrl

/**
 * Opens the developer's listing of apps in the store.
 */
fun goToMyStoreListing(activity: Activity) = activity.openUrl("https://play.google.com/store/apps/developer?id=exampledev")

/**
 * Shows the settings fragment in the container unless one is there already (e.g. after a recreation).
 */
fun addSettingsFragmentLazily(activity: AppCompatActivity, fragment: Fragment, @IdRes containerId: Int) {
  val fragmentManager = activity.supportFragmentManager

  if (fragmentManager.findFragmentById(containerId) == null) {
    fragmentManager.beginTransaction().replace(containerId, fragment).commit()
  }
}
