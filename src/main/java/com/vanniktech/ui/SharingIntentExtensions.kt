package com.vanniktech.ui

import android.content.Intent
import android.net.Uri

fun Intent?.asSharing(): Sharing? {
  val type = this?.type
  if (this != null && action == Intent.ACTION_SEND && type != null && type.isNotBlank()) {
    val uri = getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
    val imageUri = uri.takeIf { type.startsWith("image/") }
    val text = getStringExtra(Intent.EXTRA_TEXT)
    val dataUri = uri.takeIf { type == MimeType.ZIP.type }
    // The raw stream uri is passed too, so callers still receive streams of any other type.
    return Sharing(imageUri, text, dataUri, uri)
  }

  return null
}

/**
 * What another app shared with this one: an image, a text, a zip file, and the raw stream of any type.
 */
data class Sharing(
  val imageUri: Uri?,
  val text: String?,
  val dataUri: Uri?,
  val uri: Uri?,
)
