/*
 * Drives RealAppRating with a settable clock: shouldShow turns true from its third call on, and
 * after saveHasShown it stays false until seven days have passed.
 */
package com.vanniktech.feature.rating

import com.russhwolf.settings.AndroidSettings
import com.vanniktech.time.TimeProvider
import com.vanniktech.time.days
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RealAppRatingTest {
  /**
   * Mutable so the test can move the clock forward between calls.
   */
  private var now = 100.days
  private val rating = RealAppRating(AndroidSettings.Factory(RuntimeEnvironment.getApplication()).create("rating"), object : TimeProvider {
    override fun getTimeInMilliSeconds() = now
  })

  @Test fun atLeastThreeTriggersAndSevenDays() {
    assertEquals(listOf(false, false, true, true), List(4) { rating.shouldShow() })

    rating.saveHasShown()
    now += 6.days
    assertEquals(listOf(false, false, false), List(3) { rating.shouldShow() })
    now += 1.days
    assertEquals(true, rating.shouldShow())
  }
}
