package com.vanniktech.feature.boardmoney

import kotlin.math.ceil
import kotlin.math.floor

const val MONEY_COMMA = "."

// Rounds half to even at the given number of decimal places.
fun Double.round(decimals: Int): Double {
  var multiplier = 1.0
  // Builds 10^decimals, e.g. 2 gives 100.
  repeat(decimals) { multiplier *= 10.0 }
  return kotlin.math.round(this * multiplier) / multiplier
}

fun Double?.renderAsDouble(): String = when {
  // Whole values drop ".0", e.g. 2.0 gives "2"; others keep two decimals; null gives "/".
  this != null && ceil(this) == floor(this) -> toInt().toString()
  this != null -> this.round(2).let { if (ceil(it) == floor(it)) it.toInt().toString() else it.toString() }
  else -> "/"
}
