/*
 * Returns the current wall-clock time in milliseconds since the epoch.
 */
package com.vanniktech.feature.boardmoney

fun time(): Long = System.currentTimeMillis()
