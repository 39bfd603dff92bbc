/*
 * Maps common file kinds to their MIME strings, including wildcard types.
 */
package com.vanniktech.ui

enum class MimeType constructor(val type: String) {
  ALL("*/*"),
  IMAGE_("image/*"),
  MP3("audio/mpeg"),
  XML("text/xml"),
  TEXT_PLAIN("text/plain"),
  ZIP("application/zip");
}
