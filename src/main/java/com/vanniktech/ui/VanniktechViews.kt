/*
 * Three open base views (a ConstraintLayout, a NestedScrollView and a RecyclerView) each own a
 * CompositeDisposable that subclasses add their subscriptions to. Leaving the window clears it,
 * which disposes every subscription added so far but keeps the container usable, so a reattached
 * view can subscribe again.
 */
package com.vanniktech.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable

/**
 * Views whose subscriptions live in [compositeDisposable], which is cleared when the view leaves the window.
 */
open class VanniktechConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
  protected val compositeDisposable = CompositeDisposable()

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // clear is used rather than dispose, because a disposed container would immediately dispose
    // anything added after a later reattach.
    compositeDisposable.clear()
  }
}

open class VanniktechNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {
  protected val compositeDisposable = CompositeDisposable()

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    compositeDisposable.clear()
  }
}

open class VanniktechRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
  protected val compositeDisposable = CompositeDisposable()

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    compositeDisposable.clear()
  }
}
