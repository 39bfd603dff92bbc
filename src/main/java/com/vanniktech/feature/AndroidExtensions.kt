/*
 * Small Android helpers for Context, TextView and Intent: restarting the app, detecting night
 * mode, setting text size from a dimension resource, and reading this app's package info.
 */
package com.vanniktech.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.widget.TextView
import androidx.annotation.DimenRes

fun Context.restart() {
  startActivity(mainIntent)
  if (this is Activity) finish()
  // Ends the whole process after the launch intent is handed to the system, so the restarted app
  // runs in a new process.
  Runtime.getRuntime().exit(0)
}

fun Context.isUsingNightMode() = resources.configuration.uiMode and UI_MODE_NIGHT_MASK == UI_MODE_NIGHT_YES

/**
 * Returns the size it applied, in pixels.
 */
fun TextView.setTextSizeRes(@DimenRes value: Int) = resources.getDimension(value).let {
  setTextSize(COMPLEX_UNIT_PX, it)
  it
}

/**
 * Returns the scaled size in pixels; e.g. a 16px dimension with factor 1.5 sets and returns 24px.
 */
fun TextView.setTextSizeRes(@DimenRes value: Int, factor: Float) = resources.getDimension(value).let {
  val newSize = it * factor
  setTextSize(COMPLEX_UNIT_PX, newSize)
  newSize
}

/**
 * Yields null when the extra is absent; -1 is only the fallback for a present extra that is not an
 * int.
 */
fun Intent.optIntExtra(name: String) = if (hasExtra(name)) getIntExtra(name, -1) else null

fun Context.packageInfo(): PackageInfo = packageManager.getPackageInfo(packageName, 0)
fun Context.firstInstallTime() = packageInfo().firstInstallTime
fun Context.versionName() = packageInfo().versionName
