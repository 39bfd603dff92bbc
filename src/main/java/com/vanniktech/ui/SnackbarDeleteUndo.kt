/*
 * Shows a snackbar whose undo action runs the given callback, then removes the snackbar after five
 * seconds.
 */
package com.vanniktech.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.vanniktech.feature.R

class SnackbarDeleteUndo(
  view: View,
  text: String = view.resources.getString(R.string.deleted),
  action: () -> Unit
) {
  init {
    val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE)
      .setAction(R.string.undo) { action() }

    snackbar.show()

    // Indefinite length leaves removal to this post on the main looper, so DURATION alone decides
    // how long undo is offered.
    Handler(Looper.getMainLooper()).postDelayed({
      snackbar.dismiss()
    }, DURATION)
  }

  internal companion object {
    const val DURATION = 5_000L
  }
}
