/*
 * Date and time helpers built on ThreeTen that read instants in the system default zone, plus a
 * Material date picker and a platform time picker. Date, Long and Instant values convert to
 * LocalDateTime or LocalDate. Day, week and month starts are ZonedDateTimes at local midnight. The
 * date picker works in UTC midnights and converts to and from LocalDate in UTC, so the chosen
 * calendar day stays the same whatever the device offset.
 */
package com.vanniktech.time

import android.app.Activity
import android.app.TimePickerDialog
import android.text.format.DateFormat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Date
import kotlinx.parcelize.Parcelize
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

public fun Date.isToday(): Boolean {
  return asLocalDate() == LocalDate.now()
}

public fun Date.isYesterday(): Boolean {
  return asLocalDate() == LocalDate.now().minusDays(1)
}

/**
 * Returns the signed count of whole calendar days from this date to other, negative when other is
 * earlier. From 23:59 to 00:01 on the next day counts as 1.
 */
public fun Date.daysDifference(other: Date): Long {
  return ChronoUnit.DAYS.between(asLocalDate(), other.asLocalDate())
}

public fun Date.asLocalDateTime(): LocalDateTime {
  return LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault())
}

public fun Date.asLocalDate(): LocalDate {
  return asLocalDateTime().toLocalDate()
}

public fun Long.asLocalDate(): LocalDate {
  return Instant.ofEpochMilli(this).asLocalDateTime().toLocalDate()
}

public fun Instant.asLocalDateTime(): LocalDateTime {
  return LocalDateTime.ofInstant(this, ZoneId.systemDefault())
}

public fun LocalDateTime.startOfDay(): ZonedDateTime {
  return toLocalDate().atStartOfDay(ZoneId.systemDefault())
}

/**
 * dayOfWeek.ordinal is 0 for Monday, so a Wednesday steps back 2 days and weeks start on Monday.
 */
public fun LocalDateTime.startOfWeek(): ZonedDateTime {
  return startOfDay().minusDays(dayOfWeek.ordinal.toLong())
}

public fun LocalDateTime.startOfMonth(): ZonedDateTime {
  return startOfDay().withDayOfMonth(1)
}

public fun LocalDateTime.asInstant(): Instant {
  return atZone(ZoneId.systemDefault()).toInstant()
}

public fun Activity.showDatePicker(
  localDate: LocalDate,
  onLocalDateChanged: (LocalDate) -> Unit,
) {
  // The picker's selection is UTC midnight of the chosen day, so the LocalDate is placed there
  // rather than in the device zone.
  val utcInstant = localDate.atStartOfDay()?.atZone(
    ZoneId.ofOffset("UTC", ZoneOffset.UTC),
  )?.toInstant()

  val todayOrSelectedDate = utcInstant ?: Instant.now()

  val picker = MaterialDatePicker.Builder.datePicker()
    .setSelection(todayOrSelectedDate.toEpochMilli())
    .setCalendarConstraints(
      CalendarConstraints.Builder()
        .setValidator(UpToTodayDateValidator)
        .build(),
    )
    .build()

  // The selection is read back in UTC, so the clicked day is returned unchanged whatever the
  // device offset.
  picker.addOnPositiveButtonClickListener { selection ->
    onLocalDateChanged(
      Instant.ofEpochMilli(selection).atZone(ZoneOffset.UTC).toLocalDate(),
    )
  }
  // Requires a FragmentActivity. Any other Activity fails the cast.
  picker.show((this as FragmentActivity).supportFragmentManager, null)
}

/**
 * Parcelable, so that the picker can save and restore its constraints.
 */
@Parcelize
private object UpToTodayDateValidator : CalendarConstraints.DateValidator {
  override fun isValid(date: Long): Boolean {
    // Only dates up to today in the device zone are selectable. Future days are disabled. The
    // picker's days are UTC midnights, so they are read in UTC.
    return Instant.ofEpochMilli(date).atZone(ZoneOffset.UTC).toLocalDate() <= LocalDate.now()
  }
}

/**
 * Shows a platform time picker in the device's 12-hour or 24-hour style. The returned LocalTime
 * has zero seconds.
 */
public fun Activity.showTimePicker(
  localTime: LocalTime,
  onLocalTimeChanged: (LocalTime) -> Unit,
) {
  TimePickerDialog(
    this,
    { _, hourOfDay, minute ->
      onLocalTimeChanged(
        LocalTime.of(hourOfDay, minute),
      )
    },
    localTime.hour,
    localTime.minute,
    DateFormat.is24HourFormat(this),
  ).show()
}
