package com.vanniktech.feature.calendar

/**
 * Returns 0 for an empty iterable. Totals past Long.MAX_VALUE wrap around without any error.
 */
inline fun <T> Iterable<T>.sumByLong(selector: (T) -> Long): Long {
  var sum: Long = 0
  for (element in this) {
    sum += selector(element)
  }
  return sum
}
