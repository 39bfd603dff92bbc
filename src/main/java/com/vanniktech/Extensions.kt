/*
 * Maps blank strings to null and masks non-null values with a fixed placeholder.
 */
package com.vanniktech

internal fun String?.takeIfNotBlank() = takeIf { it?.isNotBlank() == true }

internal fun Any?.redacted(): String = when (this) {
    null -> "null"
    else -> "██"
}
