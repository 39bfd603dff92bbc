package com.vanniktech.feature.rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vanniktech.ui.openUrl

/**
 * Decides when the user is asked to rate the app.
 */
interface AppRating {
  fun shouldShow(): Boolean

  fun saveHasShown()
}

const val SYSTEM_SERVICE_APP_RATING = "AppRating"

val Context.appRating get() = applicationContext.getSystemService(SYSTEM_SERVICE_APP_RATING) as AppRating

/**
 * Opens the app's page in the store app, or on the web where there is no store app.
 */
fun Activity.goToPlayStore() {
  try {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
  } catch (ignored: ActivityNotFoundException) {
    openUrl("https://play.google.com/store/apps/details?id=$packageName")
  }
}
