/*
 * Opens the main activity under Robolectric with the default time zone behind UTC. It checks that
 * confirming the Material date picker hands back the day the picker was opened with. It also
 * checks that an open picker is restored exactly once after the activity is rebuilt from saved
 * state sent through a Parcel.
 */
package com.vanniktech.time

import android.os.Bundle
import android.os.Parcel
import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker
import com.vanniktech.boardmoney.AppTestSupport
import com.vanniktech.boardmoney.BoardMoneyMainActivity
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
class TimestampTest : AppTestSupport() {
  /**
   * The default zone is JVM-wide, so it is kept here and put back in tearDown, leaving other tests
   * unaffected.
   */
  private val zone = TimeZone.getDefault()

  @Before fun setUp() {
    before()
    // MaterialDatePicker selections are UTC midnights in milliseconds; in a zone behind UTC, a
    // local conversion would land on the previous day.
    TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
  }

  @After fun tearDown() {
    TimeZone.setDefault(zone)
    after()
  }

  @Test fun datePickerGivesThePickedDayBehindUtcAndIsRestored() {
    val controller = launch()
    var picked: LocalDate? = null
    fun pickers(activity: BoardMoneyMainActivity) = activity.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>()

    controller.get().showDatePicker(LocalDate.of(2026, 12, 1)) { picked = it }
    idle()
    pickers(controller.get()).single().requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).click()
    assertEquals(LocalDate.of(2026, 12, 1), picked)

    // Saved state goes through a Parcel, as when the process is restored.
    controller.get().showDatePicker(LocalDate.of(2026, 12, 1)) {}
    idle()
    val parcel = Parcel.obtain()
    Bundle().also { controller.saveInstanceState(it) }.writeToParcel(parcel, 0)
    // Rewinds the Parcel so that reading starts at the data just written.
    parcel.setDataPosition(0)
    val restored = Robolectric.buildActivity(BoardMoneyMainActivity::class.java).setup(Bundle.CREATOR.createFromParcel(parcel)).get()
    idle()
    assertEquals(1, pickers(restored).size)
  }
}
