/*
 * Holds a player's id, display name and colour as immutable data.
 */
package com.vanniktech.feature.boardmoney

data class BoardMoneyPlayerConfiguration(
  public val id: String,
  public val name: String,
  public val color: Int
)
