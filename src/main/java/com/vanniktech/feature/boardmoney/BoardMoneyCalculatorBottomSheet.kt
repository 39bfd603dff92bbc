/*
 * Shows a bottom-sheet calculator for moving money from one account to another. The caller must
 * use show(), which stores the delegate, currency, accounts, quick amounts and color before the
 * fragment manager creates the dialog. onCreateDialog then inflates the keypad and wires each key
 * through subscriptions held in one CompositeDisposable. Every key press reparses the amount text
 * and writes the result back through updateAmount, so the displayed text is the only amount state.
 * Booking scales that amount, passes it with both accounts to the delegate and closes the sheet.
 */
package com.vanniktech.feature.boardmoney

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.longClicks
import com.vanniktech.feature.boardmoney.databinding.BoardMoneyBottomSheetCalculatorBinding
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.ui.QuickAmount
import com.vanniktech.ui.QuickAmountClickDelegate
import com.vanniktech.ui.clicksThrottled
import com.vanniktech.ui.quickAmountAdapter
import com.vanniktech.ui.visibleGone
import io.reactivex.disposables.CompositeDisposable

/**
 * Implements QuickAmountClickDelegate so the adapter built in onCreateDialog reports taps to
 * onQuickAmountClicked.
 */
class BoardMoneyCalculatorBottomSheet : BottomSheetDialogFragment(), QuickAmountClickDelegate {
  companion object {
    const val TAG = "BoardMoneyCalculatorBottomSheet"
  }

  /**
   * These lateinit fields are set only by show(); reading them before that throws, which is why
   * onCreate checks delegate.
   */
  private lateinit var delegate: BoardMoneyCalculatorDelegate
  private lateinit var currency: String
  private lateinit var accountFrom: BoardMoneyAccount
  private lateinit var accountTo: BoardMoneyAccount
  private lateinit var binding: BoardMoneyBottomSheetCalculatorBinding
  /**
   * Stays null unless show() ran; onCreateDialog then leaves the default background and navigation
   * bar color.
   */
  private var colorBackground: Int? = null
  private lateinit var quickAmounts: List<Int>

  private val compositeDisposable = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Recreated by the system (rotation, process death) without show(), the fields are unset, so
    // the sheet closes without creating its dialog.
    if (!::delegate.isInitialized) {
      showsDialog = false
      dismissAllowingStateLoss()
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    val context = requireContext()

    binding = BoardMoneyBottomSheetCalculatorBinding.inflate(LayoutInflater.from(context), null, false)
    dialog.setContentView(binding.root)

    dialog.setOnShowListener {
      // Runs once the dialog is shown, when the sheet container exists, and forces it fully
      // expanded so the whole keypad is visible.
      val layout = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!

      BottomSheetBehavior.from(layout).state = BottomSheetBehavior.STATE_EXPANDED
    }

    colorBackground?.let { colorBackground ->
      binding.root.setBackgroundColor(colorBackground)
      dialog.window?.navigationBarColor = colorBackground
    }

    binding.account1.update(accountFrom)
    binding.account1.setOnClickListener { updateAmount(binding.account1.balance()) }

    binding.account2.update(accountTo)
    binding.account2.setOnClickListener { updateAmount(binding.account2.balance()) }

    // Flips the transfer direction: toggles the arrow icon and swaps source and target accounts.
    compositeDisposable += binding.arrow.clicksThrottled().subscribeThrowing {
      // An unset tag counts as 2. The first click stores -2 and shows the back arrow. The next
      // click reads -2, stores 2 and shows the forward arrow, so only the sign matters.
      val direction = (binding.arrow.tag as? Int) ?: 2

      binding.arrow.tag = -direction
      binding.arrow.setImageResource(if (direction >= 0) R.drawable.board_money_ic_arrow_back else R.drawable.board_money_ic_arrow_forward)

      // Only the fields are swapped, not the account views, so later book() calls transfer in the
      // other direction.
      val temp = accountTo
      accountTo = accountFrom
      accountFrom = temp
    }

    val buttons = listOf(binding.button7, binding.button8, binding.button9, binding.button4, binding.button5, binding.button6, binding.button1, binding.button2, binding.button3, binding.button0)

    // M and K book the typed amount with multiplier 1,000,000 or 1,000, while deposit books it
    // with 1.
    compositeDisposable += binding.buttonM.clicks().subscribeThrowing {
      book(1_000_000)
    }

    compositeDisposable += binding.buttonK.clicks().subscribeThrowing {
      book(1_000)
    }

    compositeDisposable += binding.deposit.clicks().subscribeThrowing {
      book(1)
    }

    binding.buttonComma.text = "."
    compositeDisposable += binding.buttonComma.clicks().subscribeThrowing {
      updateAmount(Money.fromString(binding.amount.text.toString()).comma())
    }

    compositeDisposable += binding.buttonBackspace.longClicks().subscribeThrowing {
      updateAmount(Money.ZERO)
    }

    compositeDisposable += binding.buttonBackspace.clicks().subscribeThrowing {
      updateAmount(Money.fromString(binding.amount.text.toString()).backspace())
    }

    // Each digit button appends the number parsed from its own label, so the order of the list
    // does not change the value.
    for (button in buttons) {
      compositeDisposable += button.clicks().subscribeThrowing {
        val amount = Money.fromString(binding.amount.text.toString())
        updateAmount(amount.append(button.text.toString().toInt()))
      }
    }

    binding.close.setOnClickListener { dismiss() }

    // Starts the display at zero, so the first key press parses a formatted amount.
    updateAmount(Money.ZERO)

    binding.quickAmounts.adapter = quickAmountAdapter(this).apply {
      setItems(
        this@BoardMoneyCalculatorBottomSheet.quickAmounts.sortedBy { it }.map { amount ->
          QuickAmount(Money(amount).abbreviated(currency), amount)
        }
      )
    }
    binding.quickAmounts.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    // Hides the quick amount row when the caller passed no amounts.
    binding.quickAmounts.visibleGone(quickAmounts.isNotEmpty())

    return dialog
  }

  override fun onQuickAmountClicked(quickAmount: QuickAmount) {
    // Puts the quick amount on the display and books it at once with multiplier 1, so a single tap
    // transfers.
    updateAmount(Money.fromString(quickAmount.data.toString()))
    book(1)
  }

  private fun updateAmount(amount: Money) {
    binding.amount.text = amount.displayString(currency)
  }

  private fun book(multiplier: Int) {
    // Reads the amount back from the display text. A result of zero or less books nothing and
    // keeps the sheet open.
    val cents = Money.fromString(binding.amount.text.toString()).intValue(multiplier)
    if (cents > 0) {
      delegate.onTransfer(
        accountFrom,
        accountTo,
        cents,
      )
      dismiss()
    }
  }

  override fun onDetach() {
    super.onDetach()
    // Disposes every key subscription when the fragment detaches.
    compositeDisposable.clear()
  }

  fun show(
    activity: Activity,
    delegate: BoardMoneyCalculatorDelegate,
    currency: String,
    accountFrom: BoardMoneyAccount,
    accountTo: BoardMoneyAccount,
    quickAmounts: List<Int>,
    colorBackground: Int
  ): BoardMoneyCalculatorBottomSheet {
    // All fields are assigned before show() is called, because dialog creation reads them.
    this.colorBackground = colorBackground

    this.delegate = delegate
    this.currency = currency
    this.accountFrom = accountFrom
    this.quickAmounts = quickAmounts
    this.accountTo = accountTo
    // The cast requires an AppCompatActivity. Any other Activity throws a ClassCastException here.
    show((activity as AppCompatActivity).supportFragmentManager, TAG)
    return this
  }
}
