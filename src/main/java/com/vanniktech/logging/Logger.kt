package com.vanniktech.logging

import com.vanniktech.network.HttpStatusCodeException
import java.util.concurrent.CancellationException

/**
 * Recorded only if both this and its direct cause would be; deeper causes are ignored.
 */
public fun Throwable.shouldRecord(): Boolean = record() && cause?.record() != false
public fun Throwable.record(): Boolean {
    // Renaming either class silently stops this match.
    return if (this is CancellationException ||
        cause is CancellationException ||
        this is HttpStatusCodeException ||
        isNoInternetConnectionThrowable() ||
        this::class.qualifiedName == "com.vanniktech.parser.rss.RssEmptyUrl" ||
        this::class.qualifiedName == "com.vanniktech.parser.rss.RssForwardException"
    ) {
        false
    } else {
        platformRecord()
    }
}
