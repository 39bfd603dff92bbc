/*
 * Shows a dialog with one text field and emits the trimmed, non-blank text the user confirms
 * through a single-value subject that text() exposes. The fluent setters store options that
 * onCreateDialog reads, so they must be called before the dialog is created. show attaches the
 * fragment, and onDismiss drops the input subscriptions.
 */
package com.vanniktech.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jakewharton.rxbinding3.view.clicks
import com.vanniktech.feature.R
import com.vanniktech.ui.clearAppend
import com.vanniktech.ui.doneActions
import com.vanniktech.ui.showKeyboardAndFocus
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject

class SingleLineDialog : DialogFragment() {
  private val subject = SingleSubject.create<String>()
  private val compositeDisposable = CompositeDisposable()

  private var initialText: String? = null
  private var initialHint: String? = null
  private var initialMaxLength = INITIAL_MAX_LENGTH

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // show() is called on the builder so the layout is inflated now; otherwise findViewById below
    // would return null and requireNotNull would throw.
    val alertDialog = AlertDialog.Builder(requireNotNull(lifecycleActivity), theme).setView(R.layout.dialog_single_line).show()

    val dialogSingleLine = requireNotNull(alertDialog.findViewById<EditText>(R.id.dialogSingleLine))
    val dialogSingleLineDone = requireNotNull(alertDialog.findViewById<TextView>(R.id.dialogSingleLineDone))

    // Completes with the first non-blank input, either from the done button or the keyboard's done action.
    compositeDisposable += dialogSingleLineDone
      .clicks()
      .mergeWith(dialogSingleLine.doneActions())
      .map { dialogSingleLine.text.toString().trim() }
      .filter(CharSequence::isNotBlank)
      .firstOrError()
      .subscribe(
        {
          subject.onSuccess(it)
          dismiss()
        },
        {
          subject.onError(it)
          dismiss()
        },
      )

    // Replaces any filters from the layout, so input beyond initialMaxLength characters (24 by
    // default) is rejected while typing.
    dialogSingleLine.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(initialMaxLength))
    dialogSingleLine.hint = initialHint

    initialText?.let {
      dialogSingleLine.clearAppend(it)

      // When text is prefilled, the confirm button label switches to the edit string.
      dialogSingleLineDone.text = getString(R.string.edit)
    }

    dialogSingleLine.showKeyboardAndFocus()

    return alertDialog
  }

  fun setText(text: String): SingleLineDialog {
    initialText = text
    return this
  }

  fun setHint(hint: String): SingleLineDialog {
    initialHint = hint
    return this
  }

  fun setMaxLength(maxLength: Int): SingleLineDialog {
    initialMaxLength = maxLength
    return this
  }

  fun show(activity: Activity): SingleLineDialog {
    // The activity must be a FragmentActivity, or this cast throws ClassCastException.
    show((activity as FragmentActivity).supportFragmentManager, TAG)
    return this
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)

    // Disposing here stops listening for clicks and done actions; if the dialog closes before
    // valid input, text() subscribers receive neither a value nor an error.
    compositeDisposable.clear()
  }

  @CheckReturnValue
  fun text(): Single<String> = subject.hide()

  companion object {
    const val INITIAL_MAX_LENGTH = 24
    const val TAG = "SingleLineEditTextDialog"
  }
}
