/*
 * Header row of short weekday names from Monday to Sunday, matching the Monday-first column order
 * of the calendar grid. The layout is inflated once in init. The labels are refilled on every
 * attach from the current default locale, so a locale changed while the view was detached shows on
 * the next attach.
 */
package com.vanniktech.feature.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import java.util.Locale

import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.TextStyle

internal class CalendarHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
  init {
    View.inflate(context, R.layout.calendar_view_header, this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val locale = Locale.getDefault()
    // TextStyle.SHORT gives abbreviations such as Mon in English.
    findViewById<TextView>(R.id.activityCalendarHeader1).text = DayOfWeek.MONDAY.getDisplayName(TextStyle.SHORT, locale)
    findViewById<TextView>(R.id.activityCalendarHeader2).text = DayOfWeek.TUESDAY.getDisplayName(TextStyle.SHORT, locale)
    findViewById<TextView>(R.id.activityCalendarHeader3).text = DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.SHORT, locale)
    findViewById<TextView>(R.id.activityCalendarHeader4).text = DayOfWeek.THURSDAY.getDisplayName(TextStyle.SHORT, locale)
    findViewById<TextView>(R.id.activityCalendarHeader5).text = DayOfWeek.FRIDAY.getDisplayName(TextStyle.SHORT, locale)
    findViewById<TextView>(R.id.activityCalendarHeader6).text = DayOfWeek.SATURDAY.getDisplayName(TextStyle.SHORT, locale)
    findViewById<TextView>(R.id.activityCalendarHeader7).text = DayOfWeek.SUNDAY.getDisplayName(TextStyle.SHORT, locale)
  }
}
