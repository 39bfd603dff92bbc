/*
 * Formats Dates in the system time zone as a day name, a short localized date and a 24-hour time.
 */
package com.vanniktech.time

import java.util.Date
import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

public class DateRenderer {
  /**
   * Gives the full weekday name in the default locale with its first letter uppercased, so a
   * lowercase "lundi" becomes "Lundi".
   */
  private fun renderDay(timestamp: Date): String = timestamp.asLocalDateTime().format(DateTimeFormatter.ofPattern("EEEE", Locale.getDefault())).replaceFirstChar {
    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
  }

  public fun renderDate(timestamp: Date): String {
    val shortDate = renderShortDate(timestamp)
    return "${renderDay(timestamp)}, $shortDate"
  }

  /**
   * Builds on renderDate, so the result reads like "Monday, <short date> 14:05".
   */
  public fun renderDateTime(timestamp: Date): String {
    val shortDate = renderDate(timestamp)
    val shortTime = renderShortTime(timestamp)
    return "$shortDate $shortTime"
  }

  /**
   * Always uses 24-hour HH:mm, whatever the device locale.
   */
  public fun renderShortTime(timestamp: Date): String =
    timestamp.asLocalDateTime().format(DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH))

  public fun renderShortDate(timestamp: Date): String =
    timestamp.asLocalDateTime().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
}
