/*
 * Gives the current time through an interface so the source can be swapped. It also turns day
 * counts into milliseconds; for example, 2.days is 2 × 86,400,000 = 172,800,000.
 */
package com.vanniktech.time

interface TimeProvider {
  fun getTimeInMilliSeconds(): Long
}

class SystemTimeProvider : TimeProvider {
  override fun getTimeInMilliSeconds() = System.currentTimeMillis()
}

/**
 * The given number of days in milliseconds.
 */
fun getDays(days: Long): Long = days * 24 * 60 * 60 * 1_000

val Int.days: Long
  @JvmName("daysOfInt") get() = getDays(toLong())

val Long.days: Long
  @JvmName("daysOfLong") get() = getDays(this)
