package com.vanniktech.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Items are the same when their ids match and unchanged when they are equal.
 */
class DiffUtilItemCallbackHelper<T : Any>(private val id: (T) -> Any) : DiffUtil.ItemCallback<T>() {
  override fun areItemsTheSame(oldItem: T, newItem: T) = id(oldItem) == id(newItem)

  @SuppressLint("DiffUtilEquals")
  override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

fun <T : Any> diffUtil(id: (T) -> Long) = DiffUtilItemCallbackHelper(id)

fun <T : Any> diffUtilString(id: (T) -> String) = DiffUtilItemCallbackHelper(id)

interface EmptyStateDelegate {
  fun onEmptyStateClicked(emptyState: EmptyState)
}
