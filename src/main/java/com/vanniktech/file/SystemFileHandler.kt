/*
 * Resolves each relative path against the given root directory with java.io.File, then reads,
 * writes or deletes text there; writes create any missing parent directories first.
 */
package com.vanniktech.file

import java.io.File

class SystemFileHandler(private val root: File) : FileHandler {
  override fun deleteAllFiles(directory: String?) {
    // A null directory targets the root itself, so the root is deleted too.
    val target = directory?.let { root.resolve(it) } ?: root
    target.deleteRecursively()
  }
  override fun deleteFile(relativeFilePath: String) {
    file(relativeFilePath).delete()
  }

  override fun writeFile(relativeFilePath: String, content: String) {
    val writeFile = file(relativeFilePath)
    writeFile.parentFile?.mkdirs()
    writeFile.writeText(content)
  }

  override fun readFile(relativeFilePath: String): String {
    return file(relativeFilePath).readText()
  }

  private fun file(relativeFilePath: String) = root.resolve(relativeFilePath)
}
