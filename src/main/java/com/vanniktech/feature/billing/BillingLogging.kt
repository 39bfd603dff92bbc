/*
 * Routes the billing library's debug, error and warning logs to Timber, all tagged "Billing" so
 * they can be filtered together.
 */
package com.vanniktech.feature.billing

import com.vanniktech.rxbilling.Logger
import timber.log.Timber

object BillingLogging : Logger {

  const val TAG = "Billing"

  override fun d(log: String) = Timber.tag(TAG).d(log)

  override fun e(log: String) = Timber.tag(TAG).e(log)

  override fun w(log: String) = Timber.tag(TAG).w(log)

  override fun w(throwable: Throwable): Unit = Timber.tag(TAG).w(throwable)
}
