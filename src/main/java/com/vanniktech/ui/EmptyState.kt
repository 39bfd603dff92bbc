/*
 * Holds the emoji and texts for an empty screen; subtitle and cta are optional.
 */
package com.vanniktech.ui

data class EmptyState(
  val emoji: String,
  val title: String,
  val subtitle: String?,
  val cta: String? = null,
)
