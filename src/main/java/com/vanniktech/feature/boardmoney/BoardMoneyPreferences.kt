/*
 * Declares storage for the game configuration, the saved game state, an explanation card flag and
 * a payment setting, mostly as getter and setter pairs.
 */
package com.vanniktech.feature.boardmoney

interface BoardMoneyPreferences {
	fun gameConfiguration(): BoardMoneyGameConfiguration
	fun gameConfiguration(gameConfiguration: BoardMoneyGameConfiguration)

	val shouldPayForBalances: Boolean

	fun gameState(): BoardMoneyGameState?
	fun gameState(gameState: BoardMoneyGameState?)

	fun explanationCard(): Boolean
	fun explanationCard(explanationCard: Boolean)

	fun clear()
}
