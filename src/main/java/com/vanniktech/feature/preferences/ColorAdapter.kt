/*
 * Shows a fixed list of color ints as a grid of ColorView items and reports the tapped color
 * through a Single. Each bound item keeps its own color in a click listener that completes the
 * shared SingleSubject, which colorSelection exposes.
 */
package com.vanniktech.feature.preferences

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vanniktech.feature.R
import com.vanniktech.ui.inflate
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.subjects.SingleSubject

internal class ColorAdapter(
  private val colors: List<Int>
) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {
  /**
   * A SingleSubject keeps only its first value, so taps after the first selection have no effect.
   */
  private val subject = SingleSubject.create<Int>()

  init {
    notifyDataSetChanged()
  }

  override fun getItemCount() = colors.size
  override fun onCreateViewHolder(parent: ViewGroup, itemType: Int) = ColorViewHolder(parent)

  override fun onBindViewHolder(holder: ColorViewHolder, index: Int) {
    (holder.itemView as ColorView).apply {
      val color = colors[index]
      setColor(color)
      setOnClickListener { subject.onSuccess(color) }
    }
  }

  @CheckReturnValue fun colorSelection() = subject.hide()

  internal class ColorViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.adapter_item_color))
}
