/*
 * Small view helpers for resetting text, moving the cursor to the end, and setting or animating
 * icon and text colors. Icon color animation keeps its last target color in the view's tag between
 * calls.
 */
package com.vanniktech.ui

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt

fun TextView.clearAppend(text: String?) {
  // Clearing first and then appending replaces the whole text; a null argument leaves the view
  // empty.
  setText("")
  if (text != null) {
    append(text)
  }
}

fun EditText.cursorAtEnd() = setSelection(text.length)

fun ImageView.animateColorFilter(to: Int, speed: Long = DEFAULT_ANIMATION_DURATION) {
  // The tag holds the previous target color; on the first call there is no Int tag yet, so the
  // filter is applied at once without animating.
  val from = tag as? Int
  tag = to

  if (from == null) {
    setColorFilter(to, PorterDuff.Mode.SRC_IN)
    return
  }

  val animator = ValueAnimator.ofInt(from, to).apply {
    // ArgbEvaluator blends each color channel separately, so the ints are interpolated as colors
    // rather than as plain numbers.
    setEvaluator(ArgbEvaluator())
    addUpdateListener { animation ->
      setColorFilter(animation.animatedValue as Int, PorterDuff.Mode.SRC_IN)
    }
    duration = speed
  }

  animator.start()
}

fun ImageView.tintIcon(@ColorInt color: Int) =
  setColorFilter(color, PorterDuff.Mode.SRC_IN)

fun ImageView.removeIconTint() =
  clearColorFilter()

const val DEFAULT_ANIMATION_DURATION = 300L

fun TextView.animateTextColor(to: Int, speed: Long = DEFAULT_ANIMATION_DURATION) {
  // Animates the "textColor" property through its setter, starting from the color currently shown.
  val animator = ObjectAnimator.ofObject(this, "textColor", ArgbEvaluator(), currentTextColor, to)
  animator.duration = speed
  animator.start()
}
