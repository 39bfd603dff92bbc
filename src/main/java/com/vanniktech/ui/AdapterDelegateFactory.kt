/*
 * Builds adapterdelegates4 delegates for RecyclerView lists: empty-state rows, action rows, and
 * the chips of a selectable chip group with a create chip. Each factory binds its view binding
 * once per view holder, then sets every view property again in bind for each item, because
 * recycled views keep values from earlier items. The chip item delegate reads and changes a shared
 * Selected state from its click handlers and redraws the chip in place.
 */
package com.vanniktech.ui

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.vanniktech.feature.R
import com.vanniktech.feature.databinding.AdapterItemActionBinding
import com.vanniktech.feature.databinding.AdapterItemChipBinding
import com.vanniktech.feature.databinding.AdapterItemEmptyStateBinding
import com.vanniktech.ui.ChipGroupCreationSelectionAdapter.Data
import com.vanniktech.ui.ChipGroupCreationSelectionAdapter.Listener
import com.vanniktech.ui.ChipGroupCreationSelectionAdapter.Selected

object AdapterDelegateFactory {
  fun emptyState(
    delegate: EmptyStateDelegate? = null,
  ): AdapterDelegate<List<EmptyState>> = adapterDelegate<EmptyState, EmptyState>(R.layout.adapter_item_empty_state) {
    val binding = AdapterItemEmptyStateBinding.bind(itemView)

    bind {
      with(binding) {
        emoji.text = item.emoji
        title.text = item.title
        subtitle.text = item.subtitle
        subtitle.visibleGone(item.subtitle != null)

        cta.text = item.cta
        cta.setOnClickListener { delegate?.onEmptyStateClicked(item) }
        // The button shows only when the item has a label and a delegate exists, so a null
        // delegate never leaves a button that does nothing.
        cta.visibleGone(item.cta != null && delegate != null)
      }
    }
  }

  fun action(
    delegate: ActionDelegate,
  ): AdapterDelegate<List<Action>> = adapterDelegate<Action, Action>(R.layout.adapter_item_action) {
    val binding = AdapterItemActionBinding.bind(itemView)

    bind {
      binding.root.setOnClickListener { delegate.onActionClicked(item) }
      val icon = item.icon()
      // An icon id of 0 or less hides the view, but the id is still passed to setImageResource.
      binding.icon.visibleGone(icon > 0)
      binding.icon.setImageResource(icon)
      // The icon takes the edit-text color so it matches the text beside it.
      binding.icon.setColorFilter(binding.name.context.styledAttributeColor(android.R.attr.editTextColor), PorterDuff.Mode.SRC_IN)

      binding.name.text = item.displayString(context)
    }
  }

  fun chipGroupCreationCreate(
    listener: Listener<*>,
  ): AdapterDelegate<List<Data>> = adapterDelegate<Data.Create, Data>(R.layout.adapter_item_chip) {
    val binding = AdapterItemChipBinding.bind(itemView)

    bind {
      binding.chip.setChipBackgroundColor(ColorStateList.valueOf(context.color(R.color.chip_default_background_color)))

      binding.chip.setTextColor(context.styledAttributeColor(android.R.attr.editTextColor))
      binding.chip.text = context.getString(R.string.create)

      // The chip cannot be checked, so selection is never tracked by the chip itself. It is drawn
      // through the icon and background instead.
      binding.chip.isCheckable = false
      binding.chip.setChipIconResource(R.drawable.ic_add)

      binding.chip.setChipIconTintResource(R.color.selector_icon_color)

      binding.chip.setOnClickListener { listener.onCreateClick() }
    }
  }

  fun <T> chipGroupCreationItem(
    selected: Selected<T>,
    listener: Listener<T>,
  ): AdapterDelegate<List<Data>> = adapterDelegate<Data.Item<T>, Data>(R.layout.adapter_item_chip) {
    val binding = AdapterItemChipBinding.bind(itemView)

    bind {
      val data = item.data

      binding.chip.text = item.text
      binding.chip.isClickable = item.isSelectable
      binding.chip.isCheckable = false
      // The close icon stays hidden only when the wrapped value is itself a Data.Create.
      binding.chip.isCloseIconVisible = data !is Data.Create

      // A selected value shows the check drawable in place of its own icon, for example after a
      // toggle.
      binding.chip.chipIcon = when {
        selected.contains(data) -> context.drawable(R.drawable.ui_ic_check)
        else -> item.icon
      }

      binding.chip.chipBackgroundColor = when {
        selected.contains(data) -> ColorStateList.valueOf(context.styledAttributeColor(com.google.android.material.R.attr.colorSecondary))
        else -> ColorStateList.valueOf(context.color(R.color.chip_default_background_color))
      }
      binding.chip.setTextColor(context.styledAttributeColor(android.R.attr.editTextColor))

      val rightIcon = item.rightIcon
      val isDeletable = rightIcon is Data.RightIcon.Deletable

      when (rightIcon) {
        is Data.RightIcon.Deletable -> {
          binding.chip.setCloseIconStartPaddingResource(R.dimen.small)
          binding.chip.setCloseIconResource(R.drawable.ic_chip_delete)
          binding.chip.setCloseIconTintResource(R.color.selector_icon_color)
        }
        is Data.RightIcon.Custom -> {
          binding.chip.closeIcon = rightIcon.drawable
        }
        else -> {
          binding.chip.closeIcon = null
        }
      }

      // Toggles the shared selection, then repeats the icon and background logic from bind so the
      // chip updates without a rebind.
      binding.chip.setOnClickListener {
        selected.toggle(data)
        binding.chip.chipIcon = when {
          selected.contains(data) -> context.drawable(R.drawable.ui_ic_check)
          else -> item.icon
        }
        binding.chip.chipBackgroundColor = when {
          selected.contains(data) -> ColorStateList.valueOf(context.styledAttributeColor(com.google.android.material.R.attr.colorSecondary))
          else -> ColorStateList.valueOf(context.color(R.color.chip_default_background_color))
        }
      }

      // setOnClickListener makes a view clickable, so this restores the item's own clickable flag.
      binding.chip.isClickable = item.isSelectable

      if (isDeletable) {
        binding.chip.setOnCloseIconClickListener {
          // The value leaves the selection before the listener hears of the delete.
          selected.remove(data)
          listener.onDeleteClicked(data)
        }
      }
    }
  }
}
