/*
 * Function object returning wall-clock epoch milliseconds from System.currentTimeMillis.
 */
package com.vanniktech.logging

internal object CurrentTimeMillis : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
