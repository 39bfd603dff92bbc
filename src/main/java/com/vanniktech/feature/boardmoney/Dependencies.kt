/*
 * Context extension that fetches the board money dependencies registered as an application-level
 * system service.
 */
package com.vanniktech.feature.boardmoney

import android.content.Context

const val SYSTEM_SERVICE_BOARD_MONEY_DEPENDENCIES = "system-service-board-money-dependencies"

/**
 * The cast throws if no service is registered under this name.
 */
val Context.boardMoney get() = applicationContext.getSystemService(SYSTEM_SERVICE_BOARD_MONEY_DEPENDENCIES) as BoardMoneyDependencies
