/*
 * Records one transfer of an integer amount between two parties, which can be parcelled and
 * serialized, and renders that amount through Money.
 */
package com.vanniktech.feature.boardmoney

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class BoardMoneyTransaction(
    val id: String,
    val from: String,
    val to: String,
    val amount: Int,
    val currency: String,
    val date: Long,
) : Parcelable {

    fun amountString() = Money(amount).displayString(currency)
}
