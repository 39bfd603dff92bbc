/*
 * Declares the database type that exposes the player queries and transactions, with a companion
 * that supplies its schema and a factory taking a driver.
 */
package com.vanniktech.boardmoney

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import com.vanniktech.boardmoney.featureboardmoney.schema
import com.vanniktech.boardmoney.featureboardmoney.newInstance
import com.vanniktech.feature.boardmoney.data.BoardMoneyPlayerQueries

interface BoardMoneyDatabase : Transacter {
  val boardMoneyPlayerQueries: BoardMoneyPlayerQueries

  companion object {
    val schema: SqlDriver.Schema
      get() = BoardMoneyDatabase::class.schema

    /**
     * Allows BoardMoneyDatabase(driver) call syntax.
     */
    operator fun invoke(driver: SqlDriver): BoardMoneyDatabase = BoardMoneyDatabase::class.newInstance(driver)
  }
}
