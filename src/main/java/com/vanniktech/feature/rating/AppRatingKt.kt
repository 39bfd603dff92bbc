package com.vanniktech.feature.rating

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.android.play.core.tasks.j
import com.vanniktech.feature.isDebug
import timber.log.Timber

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
