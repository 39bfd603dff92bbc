/*
 * Immutable board-money player record with id, name and integer colour; toString prints a
 * multi-line bracketed dump.
 */
package com.vanniktech.feature.boardmoney.data

data class BoardMoneyPlayer(
    val id: String,
    val name: String,
    val color: Int
) {
  override fun toString(): String {
    return """
  |BoardMoneyPlayer [
  |  id: $id
  |  name: $name
  |  color: $color
  |]
  """.trimMargin()
  }
}
