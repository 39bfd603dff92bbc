// Stand-in for Firebase Crashlytics, which needs a Firebase project and Google's servers: writes to Logcat.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
  fun log(message: String) {
    Log.i(TAG, message)
  }

  fun recordException(throwable: Throwable) {
    Log.e(TAG, "Non-fatal exception recorded", throwable)
  }

  companion object {
    private const val TAG = "FirebaseCrashlytics"
    private val shared = FirebaseCrashlytics()

    @JvmStatic fun getInstance() = shared
  }
}
