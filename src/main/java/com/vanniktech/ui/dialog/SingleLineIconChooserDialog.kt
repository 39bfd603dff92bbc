/*
 * Shows a dialog in which the user types one line of text and picks one icon from a horizontal
 * list, then delivers the trimmed text and the picked icon through a Single. Callers set icons,
 * header and text on the fragment, then call show and subscribe to result. onCreateDialog builds
 * the views and merges the done button and the keyboard done action into one stream that emits
 * once both the text and an icon are present. The adapter's click callback records the selected
 * icon and resubmits the whole list so the highlight follows it. Dismissing the dialog clears that
 * subscription.
 */
package com.vanniktech.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.vanniktech.ui.DiffUtilItemCallbackHelper
import com.vanniktech.ui.clearAppend
import com.vanniktech.ui.doneActions
import com.vanniktech.ui.inflate
import com.vanniktech.ui.removeIconTint
import com.vanniktech.ui.showKeyboardAndFocus
import com.vanniktech.ui.styledAttributeColor
import com.vanniktech.ui.tintIcon
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject
import kotlin.LazyThreadSafetyMode.NONE

class SingleLineIconChooserDialog : DialogFragment() {
  private var initialHeader: Int? = null
  /**
   * Each pair is (icon resource, text resource), as the IconData mapping shows; selection is
   * matched on the first value only.
   */
  private var initialIcons: List<Pair<Int, Int>> = emptyList()
  private var initialText: String? = null
  /**
   * Stays null until an icon is tapped, and done presses made before that are dropped by the
   * filter below.
   */
  private var selectedIcon: Int? = null
  private lateinit var adapter: IconAdapter

  /**
   * A SingleSubject emits at most once, so the one result reaches every subscriber of result(),
   * including late ones.
   */
  private val subject: SingleSubject<Pair<String, Int>> = SingleSubject.create()
  private val compositeDisposable = CompositeDisposable()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val context: Context = requireNotNull(lifecycleActivity)

    val dialog = AlertDialog.Builder(context, theme)
      .setView(com.vanniktech.feature.R.layout.dialog_single_line_icon_chooser)
      .show()

    val editText = requireNotNull(dialog.findViewById<EditText>(com.vanniktech.feature.R.id.dialogSingleLineIconChooser))
    val header = requireNotNull(dialog.findViewById<TextView>(com.vanniktech.feature.R.id.dialogSingleLineIconChooserHeader))
    val recyclerView = requireNotNull(dialog.findViewById<RecyclerView>(com.vanniktech.feature.R.id.dialogSingleLineIconChooserRecyclerView))
    val done = requireNotNull(dialog.findViewById<TextView>(com.vanniktech.feature.R.id.dialogSingleLineIconChooserDone))

    // Presses with blank text or no icon are filtered out and leave the dialog open; firstOrError
    // then takes the first valid press, so the result is sent and the dialog dismissed once.
    compositeDisposable += done.clicks()
      .mergeWith(editText.doneActions())
      .map { editText.text.toString().trim() }
      .filter { it.isNotBlank() }
      .filter { selectedIcon != null }
      .map { Pair(it, selectedIcon ?: throw IllegalArgumentException("Required value was null.")) }
      .firstOrError()
      .subscribe({
        subject.onSuccess(it)
        dismiss()
      }, {
        subject.onError(it)
        dismiss()
      })

    // The list is rebuilt from initialIcons on every tap; for example, tapping icon 7 gives
    // isSelected true to the item with icon 7 and false to all others.
    adapter = IconAdapter { icon ->
      selectedIcon = icon
      adapter.submitList(initialIcons.map { IconData(it.first, it.second, isSelected = selectedIcon == it.first) })
    }

    recyclerView.adapter = adapter
    recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    adapter.submitList(initialIcons.map { IconData(it.first, it.second, isSelected = selectedIcon == it.first) })

    initialHeader?.let {
      header.setText(it)
      header.visibility = View.VISIBLE
    }

    // With preset text the done button is relabelled with the edit string.
    initialText?.let {
      editText.clearAppend(it)
      done.text = getString(com.vanniktech.feature.R.string.edit)
    }

    editText.showKeyboardAndFocus()

    return dialog
  }

  fun setIcons(icons: List<Pair<Int, Int>>) = apply {
    initialIcons = icons
  }

  fun setHeader(header: Int) = apply {
    initialHeader = header
  }

  fun setText(text: String) = apply {
    initialText = text
  }

  fun show(activity: Activity) = apply {
    show((activity as FragmentActivity).supportFragmentManager, TAG)
  }

  /**
   * Clearing here ends the done stream, so a dialog dismissed without a valid press never emits or
   * errors on result().
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)

    compositeDisposable.clear()
  }

  /**
   * hide() returns the subject as a plain Single, so subscribers cannot push values into it.
   */
  @CheckReturnValue fun result(): Single<Pair<String, Int>> {
    return subject.hide()
  }

  companion object {
    const val TAG = "SingleLineIconChooserDialog"
  }

  class IconAdapter(
    private val listener: (icon: Int) -> Unit
  ) : ListAdapter<IconData, IconViewHolder>(DiffUtilItemCallbackHelper<IconData> { it.icon.toLong() }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = IconViewHolder(parent)

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
      val iconData = getItem(position)

      holder.textView.setText(iconData.text)
      holder.imageView.setImageResource(iconData.icon)
      // The listener is reset on every bind, so a recycled holder reports the icon it is currently
      // showing.
      holder.itemView.setOnClickListener { listener(iconData.icon) }

      // Both branches set color and tint, so a recycled holder never keeps the highlight of an
      // item it showed before.
      if (iconData.isSelected) {
        val color = holder.itemView.context.styledAttributeColor(com.google.android.material.R.attr.colorSecondary)

        holder.textView.setTextColor(color)
        holder.imageView.tintIcon(color)
      } else {
        holder.textView.setTextColor(holder.itemView.context.styledAttributeColor(android.R.attr.editTextColor))
        holder.imageView.removeIconTint()
      }
    }
  }

  class IconViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(com.vanniktech.feature.R.layout.dialog_adapter_item_icon)) {
    /**
     * Each view is looked up on first access and then cached for the life of the holder.
     */
    val imageView: ImageView by lazy(NONE) { itemView.findViewById<ImageView>(com.vanniktech.feature.R.id.dialogAdapterItemIconImageView) }
    val textView: TextView by lazy(NONE) { itemView.findViewById<TextView>(com.vanniktech.feature.R.id.dialogAdapterItemIconTextView) }
  }

  data class IconData(
    val icon: Int,
    val text: Int,
    val isSelected: Boolean
  )
}
