/*
 * Shows a card pointing to the app's iOS version. On each attach to a window it reads the
 * first-appearance timestamp and the dismissed flag from default shared preferences. It stays gone
 * unless the build is not debug, the package has an iOS id, the card was not dismissed and seven
 * days have passed. When shown, it logs analytics and wires the share, download and dismiss
 * buttons into compositeDisposable.
 */
package com.vanniktech.feature.preferences

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.preference.PreferenceManager
import com.vanniktech.analytics.TrackingEvent
import com.vanniktech.feature.AppConfiguration
import com.vanniktech.feature.R
import com.vanniktech.feature.analytics
import com.vanniktech.feature.databinding.ViewNowAvailableOnIosBinding
import com.vanniktech.feature.isDebug
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.time.days
import com.vanniktech.ui.VanniktechCardView
import com.vanniktech.ui.appName
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.clicksThrottled
import com.vanniktech.ui.openUrl
import com.vanniktech.ui.visibleGone

class NowAvailableOniOSView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : VanniktechCardView(context, attrs) {
  companion object {
    val FIRST_APPEARANCE_DURATION = 7.days
    const val PREF_FIRST_APPEARANCE = "pref-now-available-on-ios-first-appearance"
    const val PREF_DISMISSED = "pref-now-available-on-ios-dismissed"
  }

  private val binding = ViewNowAvailableOnIosBinding.inflate(LayoutInflater.from(context), this)

  init {
    // Hidden from construction, so nothing appears before onAttachedToWindow decides whether to
    // show the card.
    visibility = View.GONE
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    val activity = context.asActivity()

    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    // Null when IOS_MAP has no entry for this package, which keeps the card hidden.
    val iOSAppId = AppConfiguration.IOS_MAP[context.packageName]
    val now = System.currentTimeMillis()
    // On the first attach no value is stored yet, so now is saved; later attaches save the same
    // value again. For example, with day 0 stored, an attach on day 3 stays hidden and one on day
    // 7 shows the card.
    val firstAppearance = preferences.getLong(PREF_FIRST_APPEARANCE, now).also {
      preferences.edit().putLong(PREF_FIRST_APPEARANCE, it).apply()
    }

    // Only shown once the view has been around for FIRST_APPEARANCE_DURATION and was not dismissed.
    val shouldShow = !activity.isDebug && iOSAppId != null && !preferences.getBoolean(PREF_DISMISSED, false) &&
      now - firstAppearance >= FIRST_APPEARANCE_DURATION

    visibleGone(shouldShow)

    if (shouldShow) {
      context.analytics.on(TrackingEvent("Out now on iOS shown"))
      binding.header.text = context.appName()
      binding.subline.text = context.getString(R.string.out_now_on, "iOS")
      compositeDisposable += binding.share.clicksThrottled().subscribeThrowing {
        context.analytics.on(TrackingEvent("Out now on iOS share"))
        activity.shareApp()
      }
      compositeDisposable += binding.download.clicksThrottled().subscribeThrowing {
        context.analytics.on(TrackingEvent("Out now on iOS download"))
        activity.openUrl("https://apps.apple.com/app/alexsample/id$iOSAppId")
      }
      compositeDisposable += binding.dismiss.clicksThrottled().subscribeThrowing {
        context.analytics.on(TrackingEvent("Out now on iOS dismiss"))
        // Storing the flag keeps the card hidden on every later attach, not just for this view
        // instance.
        preferences.edit().putBoolean(PREF_DISMISSED, true).apply()
        visibility = View.GONE
      }
    }
  }
}
