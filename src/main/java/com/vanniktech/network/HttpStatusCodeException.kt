package com.vanniktech.network

/**
 * A request that was answered with a status code other than success.
 */
class HttpStatusCodeException(val statusCode: Int, message: String? = null) : Exception(message ?: "HTTP $statusCode")
