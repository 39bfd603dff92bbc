/*
 * Settings entry that, when clicked, resets the rating counters through saveHasShown, logs a
 * rating event and opens the Play Store from the hosting activity.
 */
package com.vanniktech.feature.rating

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.vanniktech.analytics.RatingAppEvent
import com.vanniktech.feature.R
import com.vanniktech.feature.analytics
import com.vanniktech.ui.asActivity

class RateAppPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Preference(context, attrs) {
    init {
        key = KEY
        // Holds no value of its own, so nothing is stored under KEY.
        isPersistent = false
        title = context.getString(R.string.feature_rating_rate_app)
        onPreferenceClickListener = OnPreferenceClickListener {
            context.appRating.saveHasShown()
            context.analytics.on(RatingAppEvent(origin = "Rate App Settings", screen = "Settings", type = "google"))
            context.asActivity().goToPlayStore()

            // True tells the preference framework that the click was handled.
            true
        }
    }

    companion object {
        private const val KEY = "preferenceRateApp"
    }
}
