/*
 * Shared JSON setup: leaves out default values and tolerates unknown keys and lenient input.
 */
package com.vanniktech.feature.boardmoney

import kotlinx.serialization.json.Json

internal val jsonInstance = Json {
  encodeDefaults = false
  ignoreUnknownKeys = true
  isLenient = true
  allowStructuredMapKeys = false
  prettyPrint = false
  useArrayPolymorphism = true
}
