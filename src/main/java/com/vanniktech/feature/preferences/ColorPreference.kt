/*
 * Saves a color from showColorDialog as an int under this preference's key and publishes it
 * through colorChange. Each click logs an analytics event and subscribes to the dialog result,
 * then saves the color and completes subject. The subscription is held until the preference is
 * detached. Callers must set colors before a click, because the click passes whatever list is
 * current.
 */
package com.vanniktech.feature.preferences

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.vanniktech.analytics.TrackingEvent
import com.vanniktech.feature.R
import com.vanniktech.feature.analytics
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.ui.asActivity
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject

class ColorPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  Preference(context, attrs) {
  private val compositeDisposable = CompositeDisposable()
  internal val subject = SingleSubject.create<Int>()
  var colors = listOf<Int>()

  init {
    isPersistent = true
    title = context.getString(R.string.color)
    setOnPreferenceClickListener {
      context.analytics.on(TrackingEvent("Color click"))
      compositeDisposable += showColorDialog(context.asActivity(), colors).subscribeThrowing { color ->
        persistInt(color)
        subject.onSuccess(color)
      }
      true
    }
  }

  override fun onDetached() {
    super.onDetached()
    compositeDisposable.clear()
  }

  @CheckReturnValue fun colorChange() = subject.hide()

  companion object {
    // Reads the saved color from the default shared preferences and falls back to white when
    // nothing is stored under key.
    @ColorInt fun colorForKey(context: Context, key: String): Int =
        PreferenceManager.getDefaultSharedPreferences(context).getInt(key, Color.WHITE)
  }
}
