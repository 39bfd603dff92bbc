/*
 * Turns attribute maps into Android Bundles for Firebase, normalizing each key with asFcmId.
 */
package com.vanniktech.analytics.fcm

import android.os.Bundle
import java.util.Locale

internal const val MAX_LENGTH = 32

internal fun Map<String, Any?>.asBundle() = Bundle(size).apply {
  // Keys that normalize to the same id collide, and the later one in iteration order wins.
  forEach { (key, value) ->
    val keyName = key.asFcmId()

    // A null value or any type not listed here throws IllegalArgumentException.
    when (value) {
      is Int -> putInt(keyName, value)
      is String -> putString(keyName, value)
      is Float -> putFloat(keyName, value)
      is Double -> putDouble(keyName, value)
      is Byte -> putByte(keyName, value)
      is Short -> putShort(keyName, value)
      is Long -> putLong(keyName, value)
      is Boolean -> putBoolean(keyName, value)
      else -> throw IllegalArgumentException("Unexpected type " + value)
    }
  }
}

/**
 * Example: "Settings click" becomes "settings_click"; names longer than 32 characters keep only
 * their first 32.
 */
internal fun String.asFcmId() = replace(" ", "_")
    .toLowerCase(Locale.ROOT)
    .let {
      if (it.length > MAX_LENGTH) it.substring(0, MAX_LENGTH) else it
    }
