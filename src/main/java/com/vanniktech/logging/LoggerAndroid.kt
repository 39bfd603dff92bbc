/*
 * Android-side throwable helpers: platformRecord and isNoInternetConnectionThrowable let record
 * skip network noise, and asLogString renders a full stack trace as text.
 */
package com.vanniktech.logging

import java.io.InterruptedIOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.ConnectException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException

/**
 * Also false for SocketTimeoutException, a subclass of InterruptedIOException.
 */
internal fun Throwable.platformRecord(): Boolean = !(this is SocketException || this is ProtocolException || this is InterruptedIOException)

public fun Throwable.isNoInternetConnectionThrowable(): Boolean {
    return this is UnknownHostException ||
        this is ConnectException ||
        this is SocketTimeoutException ||
        this is TimeoutException ||
        this is SSLHandshakeException
}

public fun Throwable.asLogString(): String {
    val writer = StringWriter()
    val printWriter = PrintWriter(writer)
    // Prints into the in-memory writer, so the string includes the cause chain.
    printStackTrace(printWriter)
    return writer.toString()
}
