/*
 * Lays out timestamped sessions as a month calendar in a RecyclerView. update sorts the sessions
 * and walks each day from two months before the first session's month to two months after the last
 * one. It emits year headers, month headers, weekday gaps and day cells, then diffs the result
 * against the previous rows. Day taps reach subscribers of clicks() as DayClickEvent values.
 */
package com.vanniktech.feature.calendar

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.vanniktech.ui.DiffUtilHelper
import com.vanniktech.ui.DotView
import com.vanniktech.ui.copy
import com.vanniktech.ui.inflate
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import java.util.UUID
import kotlin.LazyThreadSafetyMode.NONE
import org.threeten.bp.Instant.ofEpochMilli
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId.systemDefault
import org.threeten.bp.format.TextStyle.FULL
import org.threeten.bp.temporal.TemporalAdjusters

inline fun <T> Iterable<T>.sumByLong(selector: (T) -> Long): Long {
  var sum: Long = 0
  for (element in this) {
    sum += selector(element)
  }
  return sum
}

public class CalendarAdapter<T : CalendarAdapter.CalendarEntry>(
  private val allowClicksOnEmpty: Boolean,
  @ColorInt private val color: Int,
) : RecyclerView.Adapter<ViewHolder>() {
  @Suppress("EqualsOrHashCode")
  internal sealed class Entry<T> {
    abstract val id: Long

    /**
     * Year and Month scale the date hash by different multipliers, so entries built from the same
     * date get distinct ids for a nonzero hash h: 9h for the year, 7h for the month and h for the
     * day.
     */
    data class Year<T>(
      val localDate: LocalDate,
      override val id: Long = localDate.hashCode() * YEAR_HASHCODE_MULTIPLIER,
    ) : Entry<T>()

    data class Month<T>(
      val localDate: LocalDate,
      override val id: Long = localDate.hashCode() * DAY_HASHCODE_MULTIPLIER,
    ) : Entry<T>()

    data class Day<T>(
      val localDate: LocalDate,
      val sessions: List<T>,
      val strength: Float,
      val longestSession: Long,
      val isToday: Boolean,
      override val id: Long = localDate.hashCode().toLong(),
    ) : Entry<T>()

    /**
     * Each Gap gets a random id on first access and keeps identity equality, so no gap in an older
     * list matches one in a newer list during the diff.
     */
    class Gap<T> : Entry<T>() {
      override val id by lazy(NONE) { UUID.randomUUID().hashCode().toLong() }
    }
  }

  public data class DayClickEvent<T : CalendarEntry>(
    val day: LocalDate,
    val max: Long,
    val items: List<T>,
  )

  private val clicks = PublishSubject.create<DayClickEvent<T>>()
  private var items = emptyList<Entry<T>>()

  override fun getItemCount() = items.size

  override fun getItemViewType(position: Int) = when (items[position]) {
    is Entry.Year -> VIEW_TYPE_YEAR
    is Entry.Month -> VIEW_TYPE_MONTH
    is Entry.Day -> VIEW_TYPE_ENTRY
    is Entry.Gap -> VIEW_TYPE_GAP
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
    VIEW_TYPE_YEAR -> YearViewHolder(parent)
    VIEW_TYPE_MONTH -> MonthViewHolder(parent)
    VIEW_TYPE_ENTRY -> DayViewHolder(parent)
    VIEW_TYPE_GAP -> GapViewHolder(parent)
    else -> throw IllegalArgumentException("Unknown viewType $viewType")
  }

  override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
    // The casts rely on onCreateViewHolder having built the holder type that getItemViewType
    // reports for the same row.
    when (val item = items[position]) {
      is Entry.Month -> {
        viewHolder as MonthViewHolder

        viewHolder.textView.text = item.localDate.month.getDisplayName(FULL, Locale.getDefault())
      }
      is Entry.Year -> {
        viewHolder as YearViewHolder

        viewHolder.textView.text = "${item.localDate.year}"
      }
      is Entry.Day -> {
        viewHolder as DayViewHolder

        // Style is set to NORMAL explicitly so a recycled holder that last showed today loses its
        // bold; passing the current typeface keeps the font family.
        viewHolder.textView.setTypeface(viewHolder.textView.typeface, if (item.isToday) Typeface.BOLD else Typeface.NORMAL)
        viewHolder.textView.text = "${item.localDate.dayOfMonth}"

        viewHolder.dotView.setColor(color.copy(item.strength))

        // A disabled view does not deliver clicks, so empty days ignore taps unless
        // allowClicksOnEmpty is true, even though the listener is always attached.
        viewHolder.itemView.isEnabled = allowClicksOnEmpty || item.sessions.isNotEmpty()

        viewHolder.itemView.setOnClickListener {
          clicks.onNext(DayClickEvent(item.localDate, item.longestSession, item.sessions))
        }
      }
      is Entry.Gap -> Unit
    }
  }

  /**
   * Returns the row index of the current month's header, or null when the current month lies
   * outside the built range.
   */
  public fun update(sessions: List<T>): Int? {
    val sorted = sessions.sortedBy { it.started }
    val today = LocalDate.now()

    val firstEntryOrToday = sorted.firstOrNull()?.let { LocalDateTime.ofInstant(ofEpochMilli(it.started), systemDefault()).toLocalDate() }
      ?: today
    val lastEntryOrToday = sorted.lastOrNull()?.let { LocalDateTime.ofInstant(ofEpochMilli(it.started), systemDefault()).toLocalDate() }
      ?: today

    // Example: sessions on 10 March and 5 May give a range of 1 January to 31 July; with no
    // sessions, the range spans two months on each side of the current month.
    var start = firstEntryOrToday.withDayOfMonth(1).minusMonths(MONTH_BEFORE_AFTER)
    val end = lastEntryOrToday.with(TemporalAdjusters.lastDayOfMonth()).plusMonths(MONTH_BEFORE_AFTER)

    val groupedByDay = sorted.groupBy { LocalDateTime.ofInstant(ofEpochMilli(it.started), systemDefault()).toLocalDate() }
    // maxAmountOfSession is the largest single session and maxCountOfSession the largest per-day
    // total; both fall back to 0 when there are no sessions.
    val maxAmountOfSession = sorted.map { it.amount }.maxOrNull() ?: 0L
    val maxCountOfSession = groupedByDay.values.map { it.sumOf { session -> session.amount } }.maxOrNull() ?: 0L

    val newItems = mutableListOf<Entry<T>>()
    var initialPosition: Int? = null

    val todayFormatted = LocalDate.now().withDayOfMonth(1)

    while (start <= end) {
      // A year header opens the list even when the range starts mid-year, then appears again on
      // each 1 January.
      if (start.dayOfYear == 1 || newItems.isEmpty()) {
        newItems += Entry.Year(start)
      }

      if (start.dayOfMonth == 1) {
        if (start == todayFormatted) initialPosition = newItems.size

        newItems += Entry.Month(start)

        // Pad the first week so the month starts on its weekday column.
        for (i in 1 until start.dayOfWeek.value) {
          // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so a month starting on a
          // Wednesday gets 2 gaps, matching the Monday-first header.
          newItems += Entry.Gap()
        }
      }

      val sessionsForDay = groupedByDay.getOrElse(start) { emptyList() }
      // Strength is the day's total divided by the busiest day's total, e.g. 30 out of a maximum
      // of 60 gives 0.5.
      newItems += Entry.Day(start, sessionsForDay, sessionsForDay.sumOf { it.amount } / maxCountOfSession.toFloat(), maxAmountOfSession, start == today)

      start = start.plusDays(1)
    }

    // The old rows are copied before the swap, and the diff is dispatched only after items holds
    // the new list, so rebinding reads the new rows.
    val oldItems = ArrayList(items)
    items = newItems

    DiffUtil.calculateDiff(DiffUtilHelper(oldItems, newItems) { it.id }).dispatchUpdatesTo(this)

    return initialPosition
  }

  public class YearViewHolder(parent: ViewGroup) : ViewHolder(parent.inflate(R.layout.calendar_adapter_item_year)) {
    internal val textView by lazy(NONE) { itemView as TextView }
  }

  public class MonthViewHolder(parent: ViewGroup) : ViewHolder(parent.inflate(R.layout.calendar_adapter_item_month)) {
    internal val textView by lazy(NONE) { itemView as TextView }
  }

  public class DayViewHolder(parent: ViewGroup) : ViewHolder(parent.inflate(R.layout.calendar_adapter_item_day)) {
    internal val textView by lazy(NONE) { itemView.findViewById<TextView>(R.id.calendarAdapterItemDayTextView) }
    internal val dotView by lazy(NONE) { itemView.findViewById<DotView>(R.id.calendarAdapterItemDayDotView) }
  }

  public class GapViewHolder(parent: ViewGroup) : ViewHolder(parent.inflate(R.layout.calendar_adapter_item_day))

  public interface CalendarEntry {
    public val started: Long
    public val amount: Long
  }

  internal companion object {
    const val VIEW_TYPE_YEAR = 1
    const val VIEW_TYPE_MONTH = 2
    const val VIEW_TYPE_ENTRY = 3
    const val VIEW_TYPE_GAP = 4
    const val YEAR_HASHCODE_MULTIPLIER = 9L
    const val DAY_HASHCODE_MULTIPLIER = 7L
    const val MONTH_BEFORE_AFTER = 2L
  }

  /**
   * hide() exposes only the Observable side, so callers cannot push events into the subject.
   */
  @CheckReturnValue
  public fun clicks(): Observable<DayClickEvent<T>> = clicks.hide()
}
