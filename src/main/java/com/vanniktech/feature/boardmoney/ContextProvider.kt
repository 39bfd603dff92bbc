/*
 * Holds the Application used for string lookups; null until assigned.
 */
package com.vanniktech.feature.boardmoney

import android.app.Application

public var application: Application? = null
