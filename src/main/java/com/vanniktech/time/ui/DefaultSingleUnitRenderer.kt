/*
 * Adapts SingleUnitRenderer to the device by delegating every call to HardcodedSingleUnitRenderer,
 * built from localized seconds, minutes and hours labels and the RTL flag.
 */
package com.vanniktech.time.ui

import android.content.Context
import com.vanniktech.feature.R
import com.vanniktech.time.HardcodedSingleUnitRenderer
import com.vanniktech.time.SingleUnitRenderer

class DefaultSingleUnitRenderer(
  context: Context,
) : SingleUnitRenderer by HardcodedSingleUnitRenderer(
  context.getString(R.string.time_seconds),
  context.getString(R.string.time_minutes),
  context.getString(R.string.time_hours),
  context.resources.getBoolean(R.bool.is_rtl),
)
