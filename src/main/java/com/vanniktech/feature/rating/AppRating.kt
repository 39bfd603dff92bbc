package com.vanniktech.feature.rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.android.play.core.tasks.j
import com.vanniktech.feature.isDebug
import com.vanniktech.ui.openUrl
import timber.log.Timber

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

/**
 * shouldShow() bumps a stored trigger counter on every call, so it is called once per startNew,
 * before any review work.
 */
fun AppRating.startNew(activity: Activity, callback: (() -> Unit)? = null) {
    if (shouldShow()) {
        // Debug builds use FakeReviewManager, so no real Play review flow is started.
        val reviewManager = if (activity.isDebug) FakeReviewManager(activity) else ReviewManagerFactory.create(activity)

        reviewManager.requestReviewFlow()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Resets the counter and the last-shown time before launching, so a failed
                    // launch still counts as shown.
                    saveHasShown()

                    reviewManager.launchReviewFlow(activity, task.result)
                        .addOnSuccessListener { callback?.invoke() }
                        .addOnFailureListener {
                            log(it)
                            callback?.invoke()
                        }
                } else {
                    callback?.invoke()
                }
            }
            // The complete listener above already called back for this failure.
            .addOnFailureListener {
                log(it)
            }
    } else {
        callback?.invoke()
    }
}

/**
 * Throwables of type j with this code are dropped; every other failure goes to Timber.
 */
private fun log(throwable: Throwable) {
    // Error code -9 is not logged.
    if (throwable is j && throwable.errorCode == -9) {
        return
    }

    Timber.e(throwable)
}
