/*
 * Creates the event named "Settings click"; the Firebase path sends it as "settings_click".
 */
package com.vanniktech.boardmoney

import com.vanniktech.analytics.TrackingEvent

internal fun settingsClick() = TrackingEvent("Settings click")
