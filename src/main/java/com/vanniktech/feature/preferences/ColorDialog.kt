/*
 * Hosts a ColorAdapter in a four-column grid inside an AlertDialog and passes the chosen color on
 * to its own subject. onCreateDialog reads the colors from the arguments and subscribes to the
 * adapter's selection. On the first pick it dismisses and then completes subject, and it forwards
 * adapter errors to subject instead. That subscription stays in compositeDisposable until
 * onDestroy.
 */
package com.vanniktech.feature.preferences

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vanniktech.feature.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject

internal class ColorDialog : DialogFragment() {
  internal val subject = SingleSubject.create<Int>()

  private val compositeDisposable = CompositeDisposable()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val view = LayoutInflater.from(lifecycleActivity).inflate(R.layout.dialog_color, null)
    // Missing arguments give an empty list, so the grid shows nothing instead of failing.
    val colors = arguments?.getIntegerArrayList(ARG_COLORS) ?: listOf()
    val adapter = ColorAdapter(colors)
    compositeDisposable.add(adapter
        .colorSelection()
        .subscribe({
          dismiss()
          subject.onSuccess(it)
        }) { subject.onError(it) }
    )

    (view as RecyclerView).apply {
      // With SPAN_COUNT at 4, ten colors are laid out as rows of 4, 4 and 2.
      layoutManager = GridLayoutManager(this@ColorDialog.context, SPAN_COUNT)
      this.adapter = adapter
    }

    return AlertDialog.Builder(requireNotNull(lifecycleActivity))
        .setView(view)
        .create()
  }

  override fun onDestroy() {
    super.onDestroy()
    compositeDisposable.clear()
  }

  companion object {
    const val SPAN_COUNT = 4
    const val ARG_COLORS = "arg-colors"

    const val TAG = "ColorDialog"
  }
}
