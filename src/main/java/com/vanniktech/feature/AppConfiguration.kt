package com.vanniktech.feature

/**
 * What the app tells its features about itself.
 */
data class AppConfiguration(
  val applicationId: String,
  val versionName: String,
  private val isDebug: Boolean,
) {
  fun isDebug() = isDebug

  companion object {
    /**
     * iOS app ids by Android package name; a package without an iOS app is not listed.
     */
    val IOS_MAP: Map<String, String> = emptyMap()
  }
}
