/*
 * A settings row that, when tapped, logs an analytics event and opens FeaturePrivacyPolicyActivity
 * with a slide animation, passing overlayStyle along as an intent extra.
 */
package com.vanniktech.feature.legal.privacypolicy

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.preference.Preference
import com.vanniktech.analytics.TrackingEvent
import com.vanniktech.feature.R
import com.vanniktech.feature.analytics
import com.vanniktech.ui.OVERLAY_STYLE
import com.vanniktech.ui.UI_ANIMATION_TYPE
import com.vanniktech.ui.asActivity

public class PrivacyPolicyPreference @JvmOverloads public constructor(
  context: Context,
  attrs: AttributeSet? = null
) : Preference(context, attrs) {
  /**
   * Sent unchanged as the OVERLAY_STYLE extra; stays -1 unless a caller assigns it.
   */
  public var overlayStyle: Int = -1

  init {
    key = KEY
    // Fixed key with persistence off, so tapping never writes a value to shared preferences.
    isPersistent = false
    title = context.getString(R.string.feature_legal_preference_about_privacy_policy)
    setOnPreferenceClickListener {
      context.analytics.on(TrackingEvent("Privacy policy click"))
      val activity = context.asActivity()
      // Read on each click, so a value assigned after construction still reaches the activity.
      val style = overlayStyle
      activity
          .startActivity(Intent(activity, FeaturePrivacyPolicyActivity::class.java)
              .putExtra(UI_ANIMATION_TYPE, 0)
              .putExtra(OVERLAY_STYLE, style))
      activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
      true
    }
  }

  public companion object {
    public const val KEY: String = "preferencePrivacyPolicy"
  }
}
