package com.vanniktech.feature.legal

import android.content.Context
import android.util.AttributeSet

/**
 * The web view the legal pages are shown in.
 */
class WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : android.webkit.WebView(context, attrs)
