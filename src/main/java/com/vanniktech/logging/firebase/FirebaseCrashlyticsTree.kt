/*
 * Sends Timber output to Firebase Crashlytics, adding lines at or above minPriority (warnings by
 * default) to its log as "[tag] message throwable-message".
 */
package com.vanniktech.logging.firebase

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vanniktech.logging.shouldRecord
import com.vanniktech.takeIfNotBlank
import timber.log.Timber

class FirebaseCrashlyticsTree(private val minPriority: Int = Log.WARN) : Timber.Tree() {
  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    if (priority >= minPriority) {
      FirebaseCrashlytics.getInstance().log("[$tag] $message ${t?.message?.takeIfNotBlank() ?: ""}")
    }

    // This check ignores priority, so a qualifying throwable is still reported when its line was
    // filtered out.
    if (t?.shouldRecord() == true) {
      FirebaseCrashlytics.getInstance().recordException(t)
    }
  }
}
