/*
 * Lets the user enter a player name and pick a color, and optionally offers a delete action.
 * Builder setters store the initial name, color and delete visibility, which onCreateDialog reads
 * when it builds the view. Done or the keyboard's done action emits the trimmed name paired with
 * the seek bar's color through player(). Delete completes delete(). Either action dismisses the
 * dialog. Color changes restyle the done view, with brightness deciding between black and white
 * text. The top-level helpers add nullable disposables, route subscription errors to the global
 * RxJava handler, and compute that brightness check.
 */
package com.vanniktech.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jakewharton.rxbinding3.view.clicks
import com.vanniktech.feature.R
import com.vanniktech.feature.shouldUseBlackFont
import com.vanniktech.ui.ColorSeekBar
import com.vanniktech.ui.animateBackgroundColor
import com.vanniktech.ui.clearAppend
import com.vanniktech.ui.color
import com.vanniktech.ui.doneActions
import com.vanniktech.ui.showKeyboardAndFocus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject

class PlayerDialog : DialogFragment() {
  private val playerSubject = SingleSubject.create<Pair<String, Int>>()
  private val deleteSubject = CompletableSubject.create()
  private val compositeDisposable = CompositeDisposable()
  private var initialName: String? = null
  private var initialColor: Int? = null
  private var initialShowDelete = false

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val activity = requireNotNull(lifecycleActivity)
    val dialog = AlertDialog.Builder(activity, theme)
      .setView(R.layout.dialog_player)
      .show()

    val editText = requireNotNull(dialog.findViewById<EditText>(R.id.dialogPlayerEditText))
    val colorSeekBar = requireNotNull(dialog.findViewById<ColorSeekBar>(R.id.dialogPlayerColorSeekBar))
    val doneView = requireNotNull(dialog.findViewById<TextView>(R.id.dialogPlayerDone))
    val deleteView = requireNotNull(dialog.findViewById<View>(R.id.dialogPlayerDelete))

    // Delete stays hidden unless showDelete() was called before the dialog was created.
    deleteView.visibility = if (initialShowDelete) View.VISIBLE else View.GONE

    // firstOrError reacts to only the first delete click, and dismissal happens right after it.
    compositeDisposable += deleteView.clicks().firstOrError()
      .subscribe({
        deleteSubject.onComplete()
        this@PlayerDialog.dismiss()
      }) {
        deleteSubject.onError(it)
        this@PlayerDialog.dismiss()
      }

    // The color is read from the seek bar at confirmation time, so it reflects the user's last
    // choice rather than the initial color.
    compositeDisposable += doneView.clicks().mergeWith(editText.doneActions())
      .map { editText.text.toString().trim() }
      .filter { it.isNotBlank() }
      .map { it to colorSeekBar.getColor() }
      .firstOrError()
      .subscribe({
        playerSubject.onSuccess(it)
        this@PlayerDialog.dismiss()
      }) {
        playerSubject.onError(it)
        this@PlayerDialog.dismiss()
      }

    // Keeps the done view's background in step with the chosen color and picks a readable text
    // color for it.
    compositeDisposable += colorSeekBar.colorChanges().subscribeThrowing {
      doneView.setTextColor(activity.color(if (it.shouldUseBlackFont()) R.color.colorTextBlack else R.color.colorTextWhite))
      doneView.animateBackgroundColor(it)
    }

    // Runs after the colorChanges subscription, so any change this call emits already restyles the
    // done view; without a color set via setColor, a random one is used.
    colorSeekBar.setProgressFromColor(initialColor ?: ColorSeekBar.randomColor(), false)

    initialName?.let { initialName ->
      editText.clearAppend(initialName)
      doneView.text = getString(R.string.edit)
    }

    editText.showKeyboardAndFocus()

    return dialog
  }

  /**
   * Each setter returns this dialog for chaining and only takes effect if called before the dialog
   * is created.
   */
  fun setName(name: String) = apply { initialName = name }

  fun setColor(color: Int) = apply { initialColor = color }

  fun showDelete() = apply { initialShowDelete = true }

  fun show(activity: Activity) = apply {
    show((activity as FragmentActivity).supportFragmentManager, TAG)
  }

  override fun onDismiss(dialog: DialogInterface) = super.onDismiss(dialog).also { compositeDisposable.clear() }

  @CheckReturnValue
  fun player(): Single<Pair<String, Int>> = playerSubject.hide()

  @CheckReturnValue
  fun delete(): Completable = deleteSubject.hide()

  companion object {
    const val TAG = "PlayerDialog"
  }
}

/**
 * A null disposable is ignored rather than added.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable?) {
  disposable?.let { add(disposable) }
}

/**
 * Errors are passed to RxJavaPlugins.onError, so the subscription has an error handler and a
 * failure reaches the global handler.
 */
@CheckReturnValue
fun <T : Any> Observable<T>.subscribeThrowing(onNext: (T) -> Unit) = subscribe({ onNext(it) }) { RxJavaPlugins.onError(it) }

/**
 * Bits 16 to 23, 8 to 15 and 0 to 7 give red, green and blue; alpha is ignored. White, 0xFFFFFF,
 * gives 255 times 0.299 plus 0.587 plus 0.114, which is 255, so the result is true. Pure red,
 * 0xFF0000, gives about 76.2, so the result is false.
 */
fun Int.shouldUseBlackFont(): Boolean {
  val red = (this shr 16) and 0xFF
  val green = (this shr 8) and 0xFF
  val blue = this and 0xFF

  // Perceived brightness of the color; bright backgrounds get a black font.
  val brightness = (0.299 * red + (0.587 * green + 0.114 * blue))

  // Brightness ranges from 0 to 255, and only values strictly above this threshold select black.
  val threshold = 186.0

  return brightness > threshold
}
