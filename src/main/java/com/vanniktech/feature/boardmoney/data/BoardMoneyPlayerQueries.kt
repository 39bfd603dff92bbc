/*
 * SQLDelight query contract for player rows: select all (as BoardMoneyPlayer or through a mapper),
 * delete by id, upsert, truncate.
 */
package com.vanniktech.feature.boardmoney.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface BoardMoneyPlayerQueries : Transacter {
  fun <T : Any> selectAll(mapper: (id: String, name: String, color: Int) -> T): Query<T>

  fun selectAll(): Query<BoardMoneyPlayer>

  fun delete(id: String)

  fun upsert(newItem: BoardMoneyPlayer)

  fun truncate()
}
