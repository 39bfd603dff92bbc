/*
 * Runs the SQLDelight player queries on an in-memory database and checks that upsert replaces a
 * row by id, that selectAll orders by name ignoring case, and that each write statement notifies a
 * listener on selectAll.
 */
package com.vanniktech.feature.boardmoney

import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.vanniktech.boardmoney.BoardMoneyDatabase
import com.vanniktech.feature.boardmoney.data.BoardMoneyPlayer
import com.vanniktech.feature.boardmoney.data.createQueryWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BoardMoneyPlayerQueriesTest {
  /**
   * A null name gives an in-memory database, so each test starts empty, and closing the driver
   * discards it.
   */
  private val driver = AndroidSqliteDriver(BoardMoneyDatabase.schema, RuntimeEnvironment.getApplication(), null)
  private val queries = createQueryWrapper(driver).boardMoneyPlayerQueries

  @After fun tearDown() = driver.close()

  @Test fun upsertSelectDelete() {
    var notified = 0
    queries.selectAll().addListener(object : com.squareup.sqldelight.Query.Listener {
      override fun queryResultsChanged() {
        notified++
      }
    })

    // 0xFF112233 is a Long; toInt keeps its low 32 bits as a negative Int, which checks that such
    // values survive storage.
    queries.upsert(BoardMoneyPlayer("1", "carl", 0xFF112233.toInt()))
    queries.upsert(BoardMoneyPlayer("2", "Bob", 1))
    queries.upsert(BoardMoneyPlayer("3", "anna", 2))
    queries.upsert(BoardMoneyPlayer("2", "Berta", 3))

    // anna, Berta, carl is case-insensitive order; plain character order would put Berta first.
    assertEquals(
      listOf(BoardMoneyPlayer("3", "anna", 2), BoardMoneyPlayer("2", "Berta", 3), BoardMoneyPlayer("1", "carl", 0xFF112233.toInt())),
      queries.selectAll().executeAsList(),
    )

    queries.delete("2")
    assertEquals(listOf("anna", "carl"), queries.selectAll { _, name, _ -> name }.executeAsList())

    queries.truncate()
    assertTrue(queries.selectAll().executeAsList().isEmpty())
    // Four upserts, one delete and one truncate give one notification per statement.
    assertEquals(6, notified)
  }
}
