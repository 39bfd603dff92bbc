/*
 * A seek bar whose progress is a hue from 0 to 359 degrees. Each change recolours the thumb and
 * track and emits the colour to subscribers of colorChanges, always at saturation 0.7 and value
 * 0.9. setProgressFromColor goes the other way and keeps only the hue, so reading the colour back
 * gives the same hue but not always the colour passed in.
 */
package com.vanniktech.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatSeekBar
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.subjects.PublishSubject
import kotlin.random.Random

/**
 * Picks a colour by its hue: the progress runs from 0 to 359 degrees.
 */
class ColorSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSeekBar(context, attrs) {
  private val colorChanges = PublishSubject.create<Int>()

  init {
    // max is inclusive, so 359 gives 360 positions, one per degree.
    max = HUES - 1
    setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val color = getColor()
        thumbTintList = ColorStateList.valueOf(color)
        progressTintList = ColorStateList.valueOf(color)
        // Emits for user drags and programmatic changes alike, since fromUser is not checked.
        colorChanges.onNext(color)
      }

      override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
      override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
    })
  }

  @ColorInt fun getColor() = colorOfHue(progress)

  fun setProgressFromColor(@ColorInt color: Int, animate: Boolean) {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    // colorToHSV gives a fractional hue, which toInt truncates, e.g. 200.7 becomes 200. The modulo
    // folds a value of 360 back to 0.
    val hue = hsv[0].toInt() % HUES
    // Animated setProgress exists only from API 24; older devices jump straight to the hue.
    if (SDK_INT >= Build.VERSION_CODES.N) setProgress(hue, animate) else progress = hue
  }

  /**
   * hide keeps callers from casting back to the subject and pushing colours themselves.
   */
  @CheckReturnValue fun colorChanges(): Observable<Int> = colorChanges.hide()

  companion object {
    private const val HUES = 360
    private const val SATURATION = 0.7f
    private const val VALUE = 0.9f

    @ColorInt fun colorOfHue(hue: Int) = Color.HSVToColor(floatArrayOf(hue.toFloat(), SATURATION, VALUE))

    @ColorInt fun randomColor() = colorOfHue(Random.nextInt(HUES))
  }
}
