/*
 * Pins the Money value type: parsing text, display with or without a currency, digit-by-digit
 * editing while typing, scaling by a multiplier, and k/m abbreviation.
 */
package com.vanniktech.feature.boardmoney

import org.junit.Assert.assertEquals
import org.junit.Test

class MoneyTest {
  @Test fun parseAndDisplay() {
    assertEquals("1 234 567 $", Money.fromString("1 234 567").displayString("$"))
    assertEquals("12.34", Money.fromString("12.34").displayString(null))
    // At most nine digits are kept, so the value fits an Int.
    assertEquals(Money(123456789), Money.fromString("12345678901"))
    assertEquals(Money.ZERO, Money.fromString(""))
  }

  @Test fun typing() {
    val twelve = Money.ZERO.append(1).append(2)
    assertEquals("12", twelve.displayString(null))
    assertEquals("12.5", twelve.comma().append(5).displayString(null))
    assertEquals(Money.ZERO, Money.ZERO.comma())
    // backspace removes the last typed character; it keeps a trailing separator and falls to ZERO
    // from a single digit.
    assertEquals("12.", Money.fromString("12.5").backspace().displayString(null))
    assertEquals(Money(1), Money(12).backspace())
    assertEquals(Money.ZERO, Money(7).backspace())
  }

  @Test fun intValueWithMultipliers() {
    assertEquals(12, Money.fromString("12.34").intValue())
    // The fraction counts before the result is cut to an Int: 1.5 × 1000 = 1500.
    assertEquals(1_500, Money.fromString("1.5").intValue(1_000))
    assertEquals(5_000_000, Money(5).intValue(1_000_000))
  }

  @Test fun abbreviated() {
    // Millions keep one decimal, 2000 gives 2k without .0, and 999 stays as it is.
    assertEquals("1.2m $", Money(1_234_000).abbreviated("$"))
    assertEquals("2k $", Money(2_000).abbreviated("$"))
    assertEquals("999 $", Money(999).abbreviated("$"))
  }
}
