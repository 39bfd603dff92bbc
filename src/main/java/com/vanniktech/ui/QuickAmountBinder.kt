/*
 * Binds one quick amount row: it shows the item's text and sends taps and long presses to the
 * given delegates.
 */
package com.vanniktech.ui

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.vanniktech.feature.databinding.AdapterItemQuickAmountBinding

internal class QuickAmountBinder(
  private val itemBinding: AdapterItemQuickAmountBinding,
  private val holder: AdapterDelegateViewHolder<QuickAmount>,
  private val onClick: QuickAmountClickDelegate,
  private val onLongClick: QuickAmountLongClickDelegate?
) : (List<*>) -> Unit {
  override fun invoke(items: List<*>) {
    // The items list is not used. holder.item is read again inside each listener, so a click uses
    // whatever item is bound at that moment.
    itemBinding.textView.text = holder.item.text
    itemBinding.textView.setOnClickListener {
      onClick.onQuickAmountClicked(holder.item)
    }
    itemBinding.textView.setOnLongClickListener {
      onLongClick?.onQuickAmountLongClicked(holder.item)
      // Returns true even when onLongClick is null, so the long press is consumed either way.
      return@setOnLongClickListener true
    }
  }
}
