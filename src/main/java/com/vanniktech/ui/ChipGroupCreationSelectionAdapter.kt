/*
 * Drives a chip list made of one Create entry and many Item entries. Rows are diffed by id.
 * Selection lives in a Selected instance that is shared with the item delegate. Selected keeps an
 * immutable set and publishes it through a BehaviorSubject. Every change publishes, except
 * submitSelectedList, which updates silently. selectAll and deselectAll force a full rebind
 * because the item list itself does not change.
 */
package com.vanniktech.ui

import android.graphics.drawable.Drawable
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.subjects.BehaviorSubject

class ChipGroupCreationSelectionAdapter<T>(
  listener: Listener<T>,
  private val selected: Selected<T> = Selected()
) : AsyncListDifferDelegationAdapter<ChipGroupCreationSelectionAdapter.Data>(
  diffUtil { data: Data -> data.id },
  AdapterDelegatesManager<List<Data>>()
    .addDelegate(AdapterDelegateFactory.chipGroupCreationCreate(listener))
    .addDelegate(AdapterDelegateFactory.chipGroupCreationItem(selected, listener))
) {
  interface Listener<T> {
    fun onCreateClick()
    fun onDeleteClicked(t: T)
  }

  sealed class Data {
    abstract val id: Long

    object Create : Data() {
      /**
       * Rows are diffed by id, so an Item with id -1 would be matched with the Create entry.
       */
      override val id = -1L
    }

    data class Item<T>(
      override val id: Long,
      val text: String,
      val icon: Drawable?,
      val data: T,
      val rightIcon: RightIcon? = RightIcon.Deletable,
      val isSelectable: Boolean = true
    ) : Data()

    sealed class RightIcon {
      object Deletable : RightIcon()
      data class Custom(val drawable: Drawable) : RightIcon()
    }
  }

  class Selected<T> {
    /**
     * Starts as the empty set, so a new subscriber immediately receives the current selection.
     */
    val changes = BehaviorSubject.createDefault<Set<T>>(emptySet())

    /**
     * add, remove and toggle replace this set rather than mutating it, so sets that were already
     * emitted stay unchanged.
     */
    private var set = emptySet<T>()

    fun update(new: Set<T>, emitChanges: Boolean = true) {
      this.set = new

      if (emitChanges) {
        changes.onNext(new)
      }
    }

    fun add(t: T) {
      set = set + t

      changes.onNext(set)
    }

    fun remove(t: T) {
      set = set - t

      changes.onNext(set)
    }

    fun toggle(t: T) {
      // For example, with {a}, toggle(a) gives {} and toggle(b) gives {a, b}.
      set = if (set.contains(t)) set - t else set + t

      changes.onNext(set)
    }

    fun contains(t: T) = set.contains(t)

    fun asSet(): Set<T> = set.toSet()
  }

  fun submitSelectedList(newSelected: Set<T>, list: List<Data>) {
    // Updating silently keeps a selection pushed in from outside from being echoed back to
    // selectedChanges subscribers.
    selected.update(newSelected, emitChanges = false)
    setItems(list)
  }

  @CheckReturnValue
  fun selectedChanges(): Observable<Set<T>> = selected.changes.hide()

  fun selected(): Set<T> = selected.asSet()

  fun selectAll() {
    @Suppress("UNCHECKED_CAST")
    selected.update(items.filterIsInstance<Data.Item<*>>().map { it.data as T }.toSet())
    // Needed because the items are unchanged, so the differ would not rebind the chips.
    notifyDataSetChanged()
  }

  fun deselectAll() {
    selected.update(emptySet())
    notifyDataSetChanged()
  }
}
