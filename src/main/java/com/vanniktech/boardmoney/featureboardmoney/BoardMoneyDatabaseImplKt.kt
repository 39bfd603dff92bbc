package com.vanniktech.boardmoney.featureboardmoney

import com.squareup.sqldelight.db.SqlDriver
import com.vanniktech.boardmoney.BoardMoneyDatabase
import kotlin.reflect.KClass

/**
 * Lets callers use BoardMoneyDatabase::class.schema and
 * BoardMoneyDatabase::class.newInstance(driver) without naming the internal implementation class.
 */
internal val KClass<BoardMoneyDatabase>.schema: SqlDriver.Schema
  get() = BoardMoneyDatabaseImpl.Schema

internal fun KClass<BoardMoneyDatabase>.newInstance(driver: SqlDriver): BoardMoneyDatabase = BoardMoneyDatabaseImpl(driver)
