package com.vanniktech.logging

import timber.log.Timber

/**
 * Logs everything to Logcat, tagged with the calling class when no tag is given.
 */
class DebugTree : Timber.DebugTree()
