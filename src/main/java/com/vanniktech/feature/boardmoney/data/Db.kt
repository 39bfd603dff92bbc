/*
 * Builds the SQLDelight BoardMoneyDatabase on top of the given SqlDriver.
 */
package com.vanniktech.feature.boardmoney.data

import com.squareup.sqldelight.db.SqlDriver
import com.vanniktech.boardmoney.BoardMoneyDatabase

fun createQueryWrapper(driver: SqlDriver): BoardMoneyDatabase = BoardMoneyDatabase(driver)
