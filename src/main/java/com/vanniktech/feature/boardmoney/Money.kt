/*
 * Models an amount typed digit by digit, with an optional decimal comma, and renders it for
 * display. The amount is kept as an Int of all typed digits plus the count of digits before the
 * comma. Display strings and parsing feed each other: `backspace` renders the amount, trims it and
 * re-parses it through `fromString`.
 */
package com.vanniktech.feature.boardmoney

import kotlin.math.ceil
import kotlin.math.floor

/**
 * `int` holds every digit with no separator. `commaIndex`, when set, is how many of those digits
 * come before the comma, so Money(1234, 2) means 12.34.
 */
data class Money(private val int: Int, private val commaIndex: Int? = null) {
  fun displayString(currency: String?): String {
    // With a comma, the separator goes after the digit at position commaIndex - 1: Money(1234, 2)
    // gives "12.34".
    val displayString = if (commaIndex != null) {
      int.toString().mapIndexed { index: Int, char: Char ->
        "$char${if (index + 1 == commaIndex) MONEY_COMMA else ""}"
      }.joinToString("")
    } else {
      // Without a comma, digits are grouped in threes from the right: 1234567 gives "1 234 567".
      int.toString().toList().reversed().chunked(3).reversed().joinToString(" ") {
        it.reversed().joinToString("")
      }
    }

    return displayString + (currency?.let { " $it" } ?: "")
  }

  fun abbreviated(currency: String): String {
    return when {
      // 1_234_567 becomes 1.234567, which rounds to 1.2 and renders as "1.2m"; 2_000_000 renders
      // as "2m".
      int >= 1_000_000.0 -> "${(int / 1_000_000.0).round(1).renderAsDouble()}m $currency"
      int >= 1_000.0 -> "${(int / 1_000.0).round(1).renderAsDouble()}k $currency"
      else -> "$int $currency"
    }
  }

  /**
   * "12.3" becomes "12.", which parses to Money(12, 2), so the comma survives; deleting again
   * gives "12" with no comma.
   */
  fun backspace(): Money = fromString(displayString(currency = null).dropLast(1).ifEmpty { "0" })

  fun append(plus: Int): Money {
    // Shifts the digits left: 12 with 5 appended gives 125.
    return copy(int = int * 10 + plus)
  }

  fun intValue(multiplier: Int = 1): Int =
    if (multiplier == 1) {
      // Keeps only the whole part: Money(1234, 2) gives 12.
      int.toString().take(commaIndex ?: Int.MAX_VALUE).toInt()
    } else {
      // Otherwise the decimal value is scaled and rounded up: "12.34" with multiplier 100 gives
      // 1234.
      ceil(displayString(currency = null).filterNot { it.isWhitespace() }.toFloat() * multiplier).toInt()
    }

  /**
   * An existing comma is kept. Otherwise the comma goes after all current digits, so Money(12)
   * gives Money(12, 2). Zero gets no comma.
   */
  fun comma(): Money = Money(int, commaIndex ?: int.takeIf { it > 0 }?.toString()?.length)

  companion object {
    fun fromString(string: String): Money {
      // At most 9 digits are kept, so the value always fits in an Int.
      val amount = (string.filter { it in ('0'..'9') }.take(9).ifEmpty { "0" }).toInt()
      // The comma position is the index of the first "." in the input. A leading "." is ignored.
      val commaIndex = string.indexOf(MONEY_COMMA.first()).takeIf { it > 0 }
      return Money(int = amount, commaIndex = commaIndex)
    }

    val ZERO = Money(0)
  }
}

const val MONEY_COMMA = "."

// Rounds half to even at the given number of decimal places.
fun Double.round(decimals: Int): Double {
  var multiplier = 1.0
  repeat(decimals) { multiplier *= 10.0 }
  return kotlin.math.round(this * multiplier) / multiplier
}

fun Double?.renderAsDouble(): String = when {
  // Whole values drop the fraction, so 2.0 renders as "2".
  this != null && ceil(this) == floor(this) -> toInt().toString()
  this != null -> this.round(2).let { if (ceil(it) == floor(it)) it.toInt().toString() else it.toString() }
  else -> "/"
}
