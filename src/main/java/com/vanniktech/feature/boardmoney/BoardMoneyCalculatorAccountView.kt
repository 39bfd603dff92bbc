/*
 * Applies the same card styling as the account view, without the go button, and adds balance() to
 * read the shown amount back. Because balance() parses the text that update last wrote, it only
 * reflects an account after update has run.
 */
package com.vanniktech.feature.boardmoney

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.vanniktech.feature.boardmoney.databinding.BoardMoneyViewCalculatorAccountBinding
import com.vanniktech.feature.shouldUseBlackFont
import com.vanniktech.ui.color
import com.vanniktech.ui.copy

class BoardMoneyCalculatorAccountView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : CardView(context, attrs) {
  private val binding = BoardMoneyViewCalculatorAccountBinding.inflate(LayoutInflater.from(context), this)

  fun update(account: BoardMoneyAccount) {
    val accountColor = account.color
    setCardBackgroundColor(accountColor)

    val shouldUseBlackFont = accountColor.shouldUseBlackFont()

    val color = context.color(if (shouldUseBlackFont) R.color.colorTextBlack else R.color.colorTextWhite).copy(account.textAlpha())

    binding.name.run {
      text = account.name
      setTextColor(color)
    }
    binding.balance.run {
      text = account.balanceString()
      setTextColor(color)
    }
  }

  /**
   * Parses the displayed text with Money.fromString, so the result follows balanceString's format
   * rather than the account's stored value.
   */
  fun balance() = Money.fromString(binding.balance.text.toString())
}
