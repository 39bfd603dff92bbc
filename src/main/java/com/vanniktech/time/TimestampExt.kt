/*
 * Builds a new Date by subtracting days.days from this Date's epoch milliseconds.
 */
package com.vanniktech.time

import java.util.Date

public fun Date.minusDays(days: Long): Date {
  return Date(time - days.days)
}
