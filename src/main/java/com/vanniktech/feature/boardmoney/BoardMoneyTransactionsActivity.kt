/*
 * Shows the saved game's transaction history and lets the user revert any transaction. The game
 * state is read once from preferences, and its accounts are indexed by id so that each row can
 * show the sender's and receiver's names and colours. A revert replaces the shared gameState,
 * saves it, reloads the list and marks the result as OK. Every finish path runs the exit
 * transition, and the configuration is passed through localized before it is applied.
 */
package com.vanniktech.feature.boardmoney

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.vanniktech.feature.boardmoney.databinding.BoardMoneyActivityTransactionsBinding
import com.vanniktech.feature.boardmoney.databinding.BoardMoneyAdapterItemTransactionBinding
import com.vanniktech.feature.languages.localized
import com.vanniktech.feature.shouldUseBlackFont
import com.vanniktech.ui.color
import com.vanniktech.ui.diffUtilString
import com.vanniktech.ui.finishTransition
import com.vanniktech.ui.homeAsUpIndicator
import com.vanniktech.ui.setText
import com.vanniktech.ui.smoothScrollToPosition
import java.text.DateFormat
import java.util.Date

class BoardMoneyTransactionsActivity : AppCompatActivity() {
  /**
   * Assigned in onCreate before any row is bound, so the revert click handler can replace its
   * items.
   */
  private lateinit var adapter: AsyncListDifferDelegationAdapter<BoardMoneyTransaction>

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A var because revert clicks replace it, and each later revert then builds on the newest
    // state. With no saved game the activity closes, and return skips all of the setup below.
    var gameState = boardMoney.preferences.gameState() ?: run {
      finish()
      return
    }

    // Built once from the starting state, so every transaction's from and to id must be in it, or
    // getValue throws NoSuchElementException.
    val accountsMap = gameState.accounts().associateBy { it.id }

    val binding = BoardMoneyActivityTransactionsBinding.inflate(layoutInflater).let {
      setContentView(it.root)

      setSupportActionBar(it.toolbar)

      supportActionBar?.setText(R.string.board_money_transactions)
      supportActionBar?.setHomeAsUpIndicator(homeAsUpIndicator())

      it
    }

    val adapterDelegateTransaction = adapterDelegate<BoardMoneyTransaction, BoardMoneyTransaction>(R.layout.board_money_adapter_item_transaction) {
      val itemBinding = BoardMoneyAdapterItemTransactionBinding.bind(itemView)

      bind {
        val fromAccount = accountsMap.getValue(item.from)
        val toAccount = accountsMap.getValue(item.to)

        itemBinding.fromCard.setCardBackgroundColor(fromAccount.color)
        itemBinding.fromName.text = fromAccount.name
        // The text is black or white, depending on shouldUseBlackFont for the account colour, so
        // that it stays readable on the card.
        itemBinding.fromName.setTextColor(context.color(if (fromAccount.color.shouldUseBlackFont()) R.color.colorTextBlack else R.color.colorTextWhite))
        itemBinding.amount.text = item.amountString()
        // Date(long) reads item.date as epoch milliseconds, shown with short date and time styles
        // for the default locale.
        itemBinding.time.text = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(item.date))
        itemBinding.revert.setOnClickListener {
          // Reverting books the same amount back from the receiver to the sender.
          gameState = gameState.change(toAccount, fromAccount, item.amount)
          // Saved straight away, so the reverted state outlives this screen.
          this@BoardMoneyTransactionsActivity.boardMoney.preferences.gameState(gameState)

          adapter.items = gameState.transactions()
          // Also rebinds every visible row, so each click handler works with the new state.
          adapter.notifyDataSetChanged()

          binding.recyclerView.smoothScrollToPosition(0, 300L)

          // Tells the calling screen that the game state changed.
          setResult(RESULT_OK)
        }
        itemBinding.toCard.setCardBackgroundColor(toAccount.color)
        itemBinding.toName.text = toAccount.name
        itemBinding.toName.setTextColor(context.color(if (toAccount.color.shouldUseBlackFont()) R.color.colorTextBlack else R.color.colorTextWhite))
      }
    }

    // The item callback for the differ is built from each transaction's id.
    adapter = AsyncListDifferDelegationAdapter(
      diffUtilString { it.id },
      adapterDelegateTransaction,
    )

    adapter.items = gameState.transactions()

    binding.recyclerView.adapter = adapter

    binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
  }

  override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
    android.R.id.home -> {
      finish()
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  override fun finish() {
    super.finish()
    finishTransition()
  }

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(newBase)

    // The empty Configuration goes through the override below, so the localized configuration is
    // the one actually applied.
    applyOverrideConfiguration(Configuration())
  }

  override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
    super.applyOverrideConfiguration(overrideConfiguration.localized(this))
  }
}
