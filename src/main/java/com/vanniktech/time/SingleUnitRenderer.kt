/*
 * Renders a duration as text in a single unit. The Duration overload passes whole milliseconds, so
 * any sub-millisecond part is dropped.
 */
package com.vanniktech.time

import kotlin.time.Duration

public interface SingleUnitRenderer {
  public fun render(milliseconds: Long): String
  public fun renderMinutes(minutes: Long): String
  public fun renderHours(hours: Long): String
  public fun renderSeconds(seconds: Long): String

  public fun render(duration: Duration): String = render(duration.inWholeMilliseconds)
}
