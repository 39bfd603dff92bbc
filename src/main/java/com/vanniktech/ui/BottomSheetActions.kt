/*
 * Shows a bottom sheet with a title, a list of actions and a close button, in the given background
 * colour. The caller sets title, actions and actionDelegate before the dialog is created, because
 * onCreateDialog reads them. This fragment is the delegate for the list items, so tapping an
 * action dismisses the sheet and then forwards the action. The close button only dismisses.
 */
package com.vanniktech.ui

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.vanniktech.feature.databinding.BottomSheetActionsBinding

internal class BottomSheetActions : BottomSheetDialogFragment(), ActionDelegate {
  companion object {
    internal const val TAG = "BottomSheetActions"
  }

  /**
   * These are lateinit and are not stored in the Bundle, so reading them before they are assigned
   * throws.
   */
  internal lateinit var title: String
  internal lateinit var actions: List<Action>
  internal lateinit var actionDelegate: ActionDelegate

  /**
   * Magenta stays in use until the caller sets a colour. The colour fills both the content
   * background and the navigation bar.
   */
  @ColorInt internal var colorBackground = Color.MAGENTA

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    val context = requireContext()

    val binding = BottomSheetActionsBinding.inflate(LayoutInflater.from(context), null, false)
    binding.title.setText(title)
    binding.root.setBackgroundColor(colorBackground)
    dialog.setContentView(binding.root)

    // The window is nullable, so the navigation bar colour is simply skipped when there is no
    // window.
    @Suppress("DEPRECATION") dialog.window?.setNavigationBarColor(colorBackground)

    // Actions are told apart by their displayed text.
    val actionAdapter = AsyncListDifferDelegationAdapter(
      diffUtilString { action: Action -> action.displayString(context) },
      AdapterDelegateFactory.action(this)
    )
    // AsyncListDiffer computes the diff off the main thread, so rows can appear after the dialog
    // is shown.
    actionAdapter.setItems(actions)
    binding.recyclerView.setAdapter(actionAdapter)

    binding.close.setOnClickListener {
      dismiss()
    }
    return dialog
  }

  /**
   * Dismissing before forwarding means the delegate runs after the sheet has been asked to close.
   */
  override fun onActionClicked(action: Action) {
    dismiss()
    actionDelegate.onActionClicked(action)
  }
}
