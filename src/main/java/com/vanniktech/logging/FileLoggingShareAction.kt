/*
 * Shares the log files of a FileLoggingTree by e-mail. Each file becomes a content URI through a
 * FileProvider whose authority is the package name followed by ".logs". All of them go as
 * attachments of one send intent, shown in a chooser titled with the subject, with read access
 * granted to the receiving app.
 */
package com.vanniktech.logging

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider

/**
 * Starts an e-mail to [email] with the log files of [fileLoggingTree] attached.
 */
class FileLoggingShareAction(private val fileLoggingTree: FileLoggingTree) {
  fun share(activity: Activity, email: String, subject: String) {
    val uris = fileLoggingTree.files().map { FileProvider.getUriForFile(activity, "${activity.packageName}.logs", it) }

    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
      .setType("message/rfc822")
      .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
      .putExtra(Intent.EXTRA_SUBJECT, subject)
      .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList<Uri>(uris))
      .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    activity.startActivity(Intent.createChooser(intent, subject))
  }
}
