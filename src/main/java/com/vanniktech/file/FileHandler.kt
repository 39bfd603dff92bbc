package com.vanniktech.file

interface FileHandler {
  /** Deletes the given directory below the root, or everything under the root if [directory] is null. */
  fun deleteAllFiles(directory: String?)

  fun deleteFile(relativeFilePath: String)

  /**
   * Paths are relative to the handler's root; writing replaces any existing content.
   */
  fun writeFile(relativeFilePath: String, content: String)

  fun readFile(relativeFilePath: String): String
}
