/*
 * Builds the database object over a SqlDriver: the implementation class owns one player-queries
 * object that shares its driver, and its nested Schema creates the single boardMoneyPlayer table
 * at version 1. The two KClass extensions let callers reach the schema and a new instance through
 * BoardMoneyDatabase::class without naming the implementation class.
 */
package com.vanniktech.boardmoney.featureboardmoney

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.vanniktech.boardmoney.BoardMoneyDatabase
import kotlin.reflect.KClass

@Suppress("ClassName")
internal class BoardMoneyDatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), BoardMoneyDatabase {
  /**
   * Passes this database in so the queries object can reach its own selectAll listener list when
   * writes notify.
   */
  override val boardMoneyPlayerQueries: BoardMoneyPlayerQueriesImpl = BoardMoneyPlayerQueriesImpl(this, driver)

  public object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver) {
      // The table is created with no bound parameters, so the count is zero.
      driver.execute(null, """
          |CREATE TABLE boardMoneyPlayer (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  name TEXT NOT NULL,
          |  color INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}

internal val KClass<BoardMoneyDatabase>.schema: SqlDriver.Schema
  get() = BoardMoneyDatabaseImpl.Schema

internal fun KClass<BoardMoneyDatabase>.newInstance(driver: SqlDriver): BoardMoneyDatabase = BoardMoneyDatabaseImpl(driver)
