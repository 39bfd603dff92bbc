/*
 * Returns the first clip item coerced to text, or null when there is no clip, no item, or the read
 * throws.
 */
package com.vanniktech.ui

import android.content.ClipboardManager
import android.content.Context

fun ClipboardManager.clipboardText(context: Context): String? {
  val clip = primaryClip ?: return null
  return try {
    if (clip.itemCount > 0) {
      clip.getItemAt(0).coerceToText(context).toString()
    } else {
      null
    }
  } catch (t: Throwable) {
    null
  }
}
