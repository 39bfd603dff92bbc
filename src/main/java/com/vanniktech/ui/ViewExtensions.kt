/*
 * Small helpers for Android UI code: resource and themed colour lookups, visibility switches,
 * throttled click and done-action streams, keyboard control, background colour animation, dialogs,
 * and intents for URLs, e-mail and sharing. The activity helpers read two intent extras,
 * UI_ANIMATION_TYPE and OVERLAY_STYLE. For the animation type, 1 selects the bottom variant and
 * any other or missing value the right-hand one.
 */
package com.vanniktech.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.vanniktech.feature.R
import com.vanniktech.feature.optIntExtra
import com.vanniktech.feature.withAlpha
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import java.util.concurrent.TimeUnit

fun ActionBar.setText(@StringRes text: Int) = setTitle(text)

@ColorInt fun Context.color(@ColorRes color: Int) = ContextCompat.getColor(this, color)

fun Context.drawable(@DrawableRes drawable: Int): Drawable? = AppCompatResources.getDrawable(this, drawable)

@ColorInt fun Context.styledAttributeColor(@AttrRes attribute: Int): Int {
  // Resolves the attribute against the context's theme. A missing or non-colour attribute yields
  // the default 0, which is fully transparent.
  val typedArray = obtainStyledAttributes(intArrayOf(attribute))
  try {
    return typedArray.getColor(0, 0)
  } finally {
    // recycle sits in finally, so the TypedArray is returned even if getColor throws.
    typedArray.recycle()
  }
}

/**
 * The same colour with the given alpha from 0 to 1.
 */
@ColorInt fun @receiver:ColorInt Int.copy(alpha: Float) = withAlpha(alpha)

fun View.visibleGone(visible: Boolean) = visibleElse(visible, View.GONE)

fun View.visibleElse(visible: Boolean, otherwise: Int) {
  // otherwise is the visibility used for false; for example, visibleGone passes GONE.
  visibility = if (visible) View.VISIBLE else otherwise
}

/**
 * Clicks, of which only the first within [CLICK_THROTTLE_MILLIS] counts.
 */
@CheckReturnValue fun View.clicksThrottled(): Observable<Unit> = clicks().throttleFirst(CLICK_THROTTLE_MILLIS, TimeUnit.MILLISECONDS)

const val CLICK_THROTTLE_MILLIS = 500L

@CheckReturnValue fun EditText.doneActions(): Observable<Unit> = editorActions { it == EditorInfo.IME_ACTION_DONE }.map { Unit }

fun EditText.showKeyboardAndFocus() {
  // Focus is requested first so the keyboard opens for this field. SHOW_IMPLICIT leaves the system
  // free not to show it.
  requestFocus()
  (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Uses the view's window token, so the keyboard closes for the whole window, not just this view.
 */
fun View.hideKeyboardAndFocus() {
  (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
  clearFocus()
}

fun View.animateBackgroundColor(@ColorInt color: Int, speed: Long = DEFAULT_ANIMATION_DURATION) {
  // The animation starts from the current colour only when the background is a plain
  // ColorDrawable. Otherwise start and end are equal, so the colour is simply set with no visible
  // change over the duration.
  val from = (background as? ColorDrawable)?.color ?: color

  ValueAnimator.ofArgb(from, color).apply {
    duration = speed
    addUpdateListener { setBackgroundColor(it.animatedValue as Int) }
  }.start()
}

/**
 * Throws if the view has no parent or its parent is not a ViewGroup.
 */
fun View.parentViewGroup() = parent as ViewGroup

/**
 * Passes this as the parent only to resolve layout params; the view is not attached.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)

fun RecyclerView.smoothScrollToPosition(position: Int, delay: Long) {
  // Calls RecyclerView's own smoothScrollToPosition after delay milliseconds. A member beats an
  // extension of the same name, so this does not recurse.
  postDelayed({ smoothScrollToPosition(position) }, delay)
}

/**
 * Walks down ContextWrapper base contexts, e.g. from a themed wrapper to its Activity. An
 * application context ends in the exception.
 */
fun Context.asActivity(): Activity = when (this) {
  is Activity -> this
  is ContextWrapper -> baseContext.asActivity()
  else -> throw IllegalArgumentException("$this is no Activity")
}

/**
 * Pixels per dp, e.g. 2.0 on a 320 dpi screen.
 */
fun Activity.density() = resources.displayMetrics.density

fun Activity.windowWidth() = resources.displayMetrics.widthPixels

fun Context.appName() = applicationInfo.loadLabel(packageManager).toString()

fun Activity.showYesNoDialog(
  title: String,
  message: String,
  yes: String = getString(R.string.yes),
  no: String = getString(R.string.no),
  onYes: () -> Unit = {},
  onNo: () -> Unit = {},
) {
  // The buttons run onYes or onNo before the dialog closes. Dismissing with back or an outside tap
  // calls neither.
  AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(message)
    .setPositiveButton(yes) { _, _ -> onYes() }
    .setNegativeButton(no) { _, _ -> onNo() }
    .show()
}

/**
 * Screens are opened either sliding up from the bottom ([UI_ANIMATION_TYPE] 1) or sliding in from the right;
 * closing them plays the way back.
 */
fun Activity.finishTransition() = when (intent.optIntExtra(UI_ANIMATION_TYPE)) {
  1 -> overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom)
  else -> overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
}

/**
 * A screen that slides up is closed with an X, one that slides in from the right with a back arrow.
 */
@DrawableRes fun Activity.homeAsUpIndicator() = when (intent.optIntExtra(UI_ANIMATION_TYPE)) {
  1 -> R.drawable.ic_close
  else -> R.drawable.ic_back
}

/**
 * Applies the theme overlay given as [OVERLAY_STYLE], if any.
 */
fun Activity.applyOverlayStyle() {
  // Zero, negative or missing values apply nothing. Passing true forces the overlay's attributes
  // over those already in the theme.
  intent.optIntExtra(OVERLAY_STYLE)?.takeIf { it > 0 }?.let { theme.applyStyle(it, true) }
}

const val UI_ANIMATION_TYPE = "arg-ui-animation-type"
const val OVERLAY_STYLE = "arg-overlay-style"

/**
 * Throws ActivityNotFoundException when no app can open the URL.
 */
fun Activity.openUrl(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

/**
 * A bare "mailto:" limits ACTION_SENDTO to e-mail apps; the recipient comes from EXTRA_EMAIL.
 */
fun Activity.sendEmail(email: String, subject: String) = startActivity(
  Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    .putExtra(Intent.EXTRA_SUBJECT, subject),
)

fun Activity.share(text: String, title: String) = startActivity(
  Intent.createChooser(Intent(Intent.ACTION_SEND).setType(MimeType.TEXT_PLAIN.type).putExtra(Intent.EXTRA_TEXT, text), title),
)
