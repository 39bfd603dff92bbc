/*
 * Asks the user for one piece of text in a dialog and hands the trimmed result to callers through
 * a Single. The setters store an initial text and hint, which are read only when onCreateDialog
 * builds the view, so they must be called before show. Tapping the done view or pressing the
 * keyboard's done action emits the current text once, which completes the subject and dismisses
 * the dialog. Callers subscribe to text(), and dismissal disposes the internal subscriptions.
 */
package com.vanniktech.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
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

class MultiLineDialog : DialogFragment() {
  /**
   * A SingleSubject caches its one result, so a subscriber to text() gets the value whether it
   * subscribes before or after the user confirms.
   */
  private val subject = SingleSubject.create<String>()
  private val compositeDisposable = CompositeDisposable()
  private var initialText: String? = null
  private var initialHint: String? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Calling show() here creates the dialog's content, so findViewById below can find the
    // layout's children; requireNotNull throws if either is missing.
    val dialog = AlertDialog.Builder(requireNotNull(lifecycleActivity), theme)
      .setView(R.layout.dialog_multi_line)
      .show()

    val editText = requireNotNull(dialog.findViewById<EditText>(R.id.dialogMultiLine))
    val doneView = requireNotNull(dialog.findViewById<TextView>(R.id.dialogMultiLineDone))

    // Blank or whitespace-only input is filtered out, so confirming it leaves the dialog open;
    // firstOrError takes only the first non-blank value, and if the merged stream ends without
    // one, the error goes to the subject instead.
    compositeDisposable += doneView.clicks().mergeWith(editText.doneActions())
      .map { editText.text.toString().trim() }
      .filter { it.isNotBlank() }
      .firstOrError()
      .subscribe({
        subject.onSuccess(it)
        this@MultiLineDialog.dismiss()
      }) {
        subject.onError(it)
        this@MultiLineDialog.dismiss()
      }

    editText.hint = initialHint

    // Pre-filled text means an existing entry is being changed, so the done label switches to the
    // edit string.
    initialText?.let {
      editText.clearAppend(it)
      doneView.text = getString(R.string.edit)
    }

    editText.showKeyboardAndFocus()

    return dialog
  }

  fun setText(text: String): MultiLineDialog {
    initialText = text
    return this
  }

  fun setHint(hint: String): MultiLineDialog {
    initialHint = hint
    return this
  }

  fun show(activity: Activity) = apply {
    show((activity as FragmentActivity).supportFragmentManager, TAG)
  }

  /**
   * Only subscriptions are cleared; the subject is not terminated, so text() subscribers that
   * never got a value keep waiting after a plain dismissal.
   */
  override fun onDismiss(dialog: DialogInterface) = super.onDismiss(dialog).also { compositeDisposable.clear() }

  @CheckReturnValue
  fun text(): Single<String> = subject.hide()

  companion object {
    const val TAG = "MultiLineEditTextDialog"
  }
}
