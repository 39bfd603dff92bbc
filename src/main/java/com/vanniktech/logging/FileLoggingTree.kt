package com.vanniktech.logging

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * Appends every log line of at least [minPriority] to a file a day in [directory], so that the files
 * can be handed on, e.g. when the user contacts support.
 */
class FileLoggingTree(
  private val directory: File,
  private val minPriority: Int,
) : Timber.Tree() {
  override fun isLoggable(tag: String?, priority: Int) = priority >= minPriority

  @Synchronized override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    val now = Date(CurrentTimeMillis())
    val line = "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)} ${PRIORITIES[priority] ?: priority}/${tag.orEmpty()}: $message\n"

    directory.mkdirs()
    File(directory, "${SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now)}.log").appendText(line)
  }

  /**
   * The log files written so far, oldest first.
   */
  fun files(): List<File> = directory.listFiles { file -> file.isFile }.orEmpty().sortedBy { it.name }

  private companion object {
    val PRIORITIES = mapOf(Log.VERBOSE to "V", Log.DEBUG to "D", Log.INFO to "I", Log.WARN to "W", Log.ERROR to "E", Log.ASSERT to "A")
  }
}
