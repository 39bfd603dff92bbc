/*
 * Attaches a swipe gesture to a RecyclerView and reports the swiped row's adapter position to a
 * callback. The delete and read variants differ only in the drawable and color resource they pass
 * on. The icon, color, view types and required item amount go to IconItemTouchHelper, and
 * ItemTouchHelper drives the gesture once it is attached.
 */
package com.vanniktech.ui

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.vanniktech.feature.R

fun RecyclerView.attachSwipeToDelete(context: Context, itemViewTypes: List<Int>? = null, requiredItemAmount: Int? = null, callback: (Int) -> Unit) =
  attachSwipeTo(context, itemViewTypes, requiredItemAmount = requiredItemAmount, icon = R.drawable.ic_swipe_to_delete, color = R.color.swipe_red, callback = callback)

fun RecyclerView.attachSwipeToRead(context: Context, itemViewTypes: List<Int>? = null, requiredItemAmount: Int? = null, callback: (Int) -> Unit) =
  attachSwipeTo(context, itemViewTypes, requiredItemAmount = requiredItemAmount, icon = R.drawable.ic_swipe_to_read, color = R.color.swipe_green, callback = callback)

fun RecyclerView.attachSwipeTo(context: Context, itemViewTypes: List<Int>? = null, requiredItemAmount: Int? = null, @DrawableRes icon: Int, @ColorRes color: Int, callback: (Int) -> Unit) =
  ItemTouchHelper(object : IconItemTouchHelper(context, itemViewTypes, requiredItemAmount, icon, color) {
    // adapterPosition can be RecyclerView.NO_POSITION when the holder is no longer bound; the
    // value is passed on unchanged.
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = callback(viewHolder.adapterPosition)
  }).attachToRecyclerView(this)
