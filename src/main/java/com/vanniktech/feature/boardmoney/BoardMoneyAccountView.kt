/*
 * Renders one board money account as a colored card with its name, its balance and an optional go
 * button. update derives one text color from the account color: black or white, chosen by
 * shouldUseBlackFont, with its alpha set from textAlpha. That color is applied to the name, the
 * balance and the go icon alike. The go icon's background is one of four drawables, picked by font
 * color and hasMoney.
 */
package com.vanniktech.feature.boardmoney

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.vanniktech.feature.boardmoney.databinding.BoardMoneyViewAccountBinding
import com.vanniktech.feature.shouldUseBlackFont
import com.vanniktech.ui.color
import com.vanniktech.ui.copy
import com.vanniktech.ui.visibleGone

class BoardMoneyAccountView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : CardView(context, attrs) {
  /**
   * The layout is inflated with this card as its parent, so the bound views sit inside the card
   * itself.
   */
  private val binding = BoardMoneyViewAccountBinding.inflate(LayoutInflater.from(context), this)

  fun update(account: BoardMoneyAccount, onGoListener: (() -> Unit)?) {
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

    binding.goIcon.run {
      // A null listener hides the icon, so the click handler below can only fire when a listener
      // was given.
      visibleGone(onGoListener != null)
      binding.goIcon.setBackgroundResource(
        when {
          // The cases are checked in order: black font with money, black font without, white font
          // with money, then white font without; the _60 drawables are used whenever hasMoney is
          // false.
          shouldUseBlackFont && account.hasMoney() -> R.drawable.board_money_background_go_black
          shouldUseBlackFont -> R.drawable.board_money_background_go_black_60
          account.hasMoney() -> R.drawable.board_money_background_go_white
          else -> R.drawable.board_money_background_go_white_60
        },
      )
      binding.goIcon.setOnClickListener { onGoListener?.invoke() }
      binding.goIcon.setTextColor(color)
    }
  }
}
