/*
 * Builds a list adapter of tappable amounts. Each row inflates the quick amount layout, binds it,
 * and passes it together with the click delegate and the optional long-click delegate to
 * QuickAmountBinder, which is registered as the bind step. Callers set the list of QuickAmount
 * items on the returned adapter.
 */
package com.vanniktech.ui

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.vanniktech.feature.R
import com.vanniktech.feature.databinding.AdapterItemQuickAmountBinding

/**
 * An amount offered for a single tap: [text] is shown, [data] is the amount itself.
 */
data class QuickAmount(val text: String, val data: Any)

interface QuickAmountClickDelegate {
  fun onQuickAmountClicked(quickAmount: QuickAmount)
}

interface QuickAmountLongClickDelegate {
  fun onQuickAmountLongClicked(quickAmount: QuickAmount)
}

fun quickAmountAdapter(
  onClick: QuickAmountClickDelegate,
  onLongClick: QuickAmountLongClickDelegate? = null,
) = ListDelegationAdapter<List<QuickAmount>>(
  adapterDelegate<QuickAmount, QuickAmount>(R.layout.adapter_item_quick_amount) {
    bind(QuickAmountBinder(AdapterItemQuickAmountBinding.bind(itemView), this, onClick, onLongClick))
  },
)
