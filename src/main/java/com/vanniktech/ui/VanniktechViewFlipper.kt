/*
 * Flips between child views with sliding animations and publishes each newly set child index as an
 * Rx stream. forward and backwards choose the slide direction, clamp the index to the child range
 * and go through setDisplayedChild, which emits to subscribers.
 */
package com.vanniktech.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper
import com.vanniktech.feature.R
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.subjects.PublishSubject
import kotlin.math.max
import kotlin.math.min

open class VanniktechViewFlipper
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {
  private val displayedChanges = PublishSubject.create<Int>()

  fun forward() {
    setInAnimation(context, R.anim.slide_from_right)
    setOutAnimation(context, R.anim.slide_to_left)
    // On the last child this stays put instead of wrapping to the first.
    displayedChild = min(childCount - 1, displayedChild + 1)
  }

  fun backwards() {
    setInAnimation(context, R.anim.slide_from_left)
    setOutAnimation(context, R.anim.slide_to_right)
    displayedChild = max(0, displayedChild - 1)
  }

  // Each subscriber first gets the index current when it subscribes, then every later change.
  @CheckReturnValue fun displayedChanges(): Observable<Int> = displayedChanges.startWith(Observable.fromCallable { displayedChild })

  override fun setDisplayedChild(whichChild: Int) {
    super.setDisplayedChild(whichChild)
    displayedChanges.onNext(whichChild)
  }
}
