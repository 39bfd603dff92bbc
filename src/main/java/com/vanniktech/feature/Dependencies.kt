/*
 * Reads app-wide objects from the application context's getSystemService using the string keys
 * declared here, casting each result to its expected type, and builds the app's launch intent. The
 * casts succeed only if the application context answers these names.
 */
package com.vanniktech.feature

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import com.vanniktech.analytics.Analytics
import com.vanniktech.logging.FileLoggingTree

const val SYSTEM_SERVICE_ANALYTICS = "Analytics"
const val SYSTEM_SERVICE_FILE_LOGGING_TREE = "system-service-file-logging-tree"
const val SYSTEM_SERVICE_IS_DEBUG = "IsDebug"

val Context.analytics get(): Analytics = applicationContext.getSystemService(SYSTEM_SERVICE_ANALYTICS) as Analytics
val Context.isDebug get(): Boolean = applicationContext.getSystemService(SYSTEM_SERVICE_IS_DEBUG) as Boolean
/**
 * requireNotNull throws when the package has no launch intent; NEW_TASK with CLEAR_TASK starts the
 * activity in a fresh task and clears the old one, which restart relies on.
 */
val Context.mainIntent get(): Intent = requireNotNull(packageManager.getLaunchIntentForPackage(packageName)).addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)
val Context.fileLoggingTree get(): FileLoggingTree = applicationContext.getSystemService(SYSTEM_SERVICE_FILE_LOGGING_TREE) as FileLoggingTree
