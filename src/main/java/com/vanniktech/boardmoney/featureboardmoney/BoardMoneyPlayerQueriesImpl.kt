/*
 * Runs the player table's SQL through the shared SqlDriver and keeps live selectAll queries
 * current. Each Query built by selectAll is registered in the selectAll listener list; each write
 * (upsert, delete, truncate) executes its statement and then passes that list to notifyQueries, so
 * open selectAll queries are told to re-run.
 */
package com.vanniktech.boardmoney.featureboardmoney

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.vanniktech.feature.boardmoney.data.BoardMoneyPlayer
import com.vanniktech.feature.boardmoney.data.BoardMoneyPlayerQueries

internal class BoardMoneyPlayerQueriesImpl(
  private val database: BoardMoneyDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), BoardMoneyPlayerQueries {
  internal val selectAll: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position (id, name, color) and asserted non-null, which the NOT NULL
   * columns uphold; color is stored as INTEGER, read back as Long and narrowed to Int. Rows come
   * sorted by name ignoring case, e.g. "alice" before "Bob".
   */
  override fun <T : Any> selectAll(mapper: (id: String, name: String, color: Int) -> T): Query<T> = Query(1339083306, selectAll, driver, "BoardMoneyPlayer.sq", "selectAll", """
  |SELECT *
  |  FROM boardMoneyPlayer
  |  ORDER BY name COLLATE NOCASE ASC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!.toInt()
    )
  }

  override fun selectAll(): Query<BoardMoneyPlayer> = selectAll { id, name, color ->
    BoardMoneyPlayer(
      id = id,
      name = name,
      color = color
    )
  }

  /**
   * INSERT OR REPLACE swaps out any row with the same id, so two upserts with one id leave one row
   * holding the latest name and color.
   */
  override fun upsert(boardMoneyPlayer: BoardMoneyPlayer) {
    driver.execute(-2017459158, """
    |INSERT OR REPLACE INTO boardMoneyPlayer
    |  VALUES (?, ?, ?)
    """.trimMargin(), 3) {
      bindString(1, boardMoneyPlayer.id)
      bindString(2, boardMoneyPlayer.name)
      bindLong(3, boardMoneyPlayer.color.toLong())
    }
    notifyQueries(-2017459158) { database.boardMoneyPlayerQueries.selectAll }
  }

  override fun delete(id: String) {
    driver.execute(1780445350, """
    |DELETE FROM boardMoneyPlayer
    |  WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(1780445350) { database.boardMoneyPlayerQueries.selectAll }
  }

  override fun truncate() {
    driver.execute(-1650694751, """DELETE FROM boardMoneyPlayer""", 0)
    notifyQueries(-1650694751) { database.boardMoneyPlayerQueries.selectAll }
  }
}
