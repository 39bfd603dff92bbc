/*
 * Shows up to ten account cards and lets the user drag a line from one card to another to start a
 * money transfer. A touch that starts on a card records the start point. Moves update the end
 * point, and draw renders the line. Releasing on a different card opens a calculator bottom sheet,
 * which reports back through onTransfer. onTransfer updates the game handler and emits on
 * calculationActions. The game handler is created in setUp, or rebuilt when the transactions
 * screen returns OK, and pushes account lists into onChanged, which maps them onto the cards by
 * index. setUp must run before any touch, click or transfer uses gameHandler.
 */
package com.vanniktech.feature.boardmoney

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.vanniktech.feature.ads.showAdRewarding
import com.vanniktech.feature.billing.purchaseIfNecessary
import com.vanniktech.feature.boardmoney.databinding.BoardMoneyViewGameBinding
import com.vanniktech.media.speak
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.ui.OVERLAY_STYLE
import com.vanniktech.ui.UI_ANIMATION_TYPE
import com.vanniktech.ui.VanniktechConstraintLayout
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.clicksThrottled
import com.vanniktech.ui.color
import com.vanniktech.ui.styledAttributeColor
import com.vanniktech.ui.visibleElse
import com.vanniktech.ui.visibleGone
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject

class BoardMoneyGameView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : VanniktechConstraintLayout(context, attrs), BoardMoneyCalculatorDelegate {
  companion object {
    /**
     * onActivityResult matches this code to recognise a return from the transactions screen.
     */
    const val REQUEST_CODE_TRANSACTIONS = 12343
  }

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = context.styledAttributeColor(com.google.android.material.R.attr.colorSecondary)
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
    strokeWidth = context.resources.getDimension(R.dimen.board_money_swipe_stroke_width)
  }

  private val binding = BoardMoneyViewGameBinding.inflate(LayoutInflater.from(context), this)
  private val rect = Rect()

  private var viewFrom: BoardMoneyAccountView? = null
  private var viewTo: BoardMoneyAccountView? = null

  /**
   * (-1, -1) marks a point as unset. isEmpty treats any negative coordinate that way.
   */
  private var lineFrom = PointF(-1f, -1f)
  private var lineTo = PointF(-1f, -1f)

  private val calculationActions = PublishSubject.create<Unit>()

  init {
    // A layout skips its own drawing by default. Without this, draw would not run and the swipe
    // line would never appear.
    setWillNotDraw(false)

    if (!isInEditMode) {
      binding.explanation.visibleGone(context.boardMoney.preferences.explanationCard())
    }
  }

  override fun draw(canvas: Canvas) {
    super.draw(canvas)

    // The line is drawn only while both a start point and a current finger position are set.
    if (!lineFrom.isEmpty() && !lineTo.isEmpty()) {
      canvas.drawLine(lineFrom.x, lineFrom.y, lineTo.x, lineTo.y, paint)
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    binding.explanationDismissButton.setOnClickListener {
      context.boardMoney.preferences.explanationCard(false)
      binding.explanation.visibleGone(false)
    }

    compositeDisposable += binding.buttonTransactions
      .clicksThrottled()
      .subscribeThrowing {
        val activity = context.asActivity()
        activity.startActivityForResult(Intent(activity, BoardMoneyTransactionsActivity::class.java).putExtra(UI_ANIMATION_TYPE, 1).putExtra(OVERLAY_STYLE, -1), REQUEST_CODE_TRANSACTIONS)
        activity.overridePendingTransition(com.vanniktech.feature.R.anim.slide_to_top, com.vanniktech.feature.R.anim.stay)
      }

    compositeDisposable += binding.buttonVoice
      .clicksThrottled()
      .subscribeThrowing {
        // The purchased branch and the reward callback after the ad both call this.
        fun voice() {
          context.speak(gameHandler.accountBalancesString())
        }

        val activity = context.asActivity()
        activity.purchaseIfNecessary(
          context.boardMoney.preferences.shouldPayForBalances,
          "unlimited_balances",
          "Unlimited balances",
          {
            // Speaking holds no subscription, so an empty Disposable is returned.
            voice()
            Disposables.empty()
          },
          {
            activity.showAdRewarding(context.boardMoney.rewardedInterstitialUnlimitedBalancesId, "unlimited_balances", ::voice)
          },
        )
      }
  }

  @CheckReturnValue
  public fun calculationActions(): Observable<Unit> = calculationActions.hide()

  /**
   * List order sets which account index each card shows in onChanged, and which card wins a hit
   * test first.
   */
  private val cards = listOf(
    binding.view1,
    binding.view2,
    binding.view3,
    binding.view4,
    binding.view5,
    binding.view6,
    binding.view7,
    binding.view8,
    binding.view9,
    binding.view10,
  )

  /**
   * Reading this before setUp throws, because it is lateinit.
   */
  private lateinit var gameHandler: BoardMoneyGameHandler

  public fun setUp(boardMoneyBankGameState: BoardMoneyGameState) {
    gameHandler = BoardMoneyGameHandler(context.boardMoney.preferences, boardMoneyBankGameState, ::onChanged)
  }

  public fun onActivityResult(requestCode: Int, resultCode: Int) {
    val gameState = context.boardMoney.preferences.gameState()

    // We came back from the transactions screen. Set up the new state again.
    if (requestCode == REQUEST_CODE_TRANSACTIONS && gameState != null && resultCode == Activity.RESULT_OK) {
      // The handler is replaced with the state reloaded from preferences, not patched.
      gameHandler = BoardMoneyGameHandler(context.boardMoney.preferences, gameState, ::onChanged)
    }
  }

  private fun onChanged(accounts: List<BoardMoneyAccount>) {
    cards.forEachIndexed { index, view ->
      val account = accounts.getOrNull(index)

      view.visibleElse(
        account !== null,
        if (index % 2 == 1 && index == accounts.size) {
          View.INVISIBLE
        } else {
          if (index > 5) {
            View.GONE
          } else {
            View.INVISIBLE
          }
        },
      )
      // The account is stored as the tag so that onTouchEvent can read it back when opening the
      // calculator.
      view.tag = account

      if (account !== null) {
        view.update(
          account,
          if (!account.canGo()) {
            // Accounts that cannot go get no go action.
            null
          } else {
            {
              gameHandler.onGo(account)
            }
          },
        )
      }
    }
  }

  override fun onTransfer(from: BoardMoneyAccount, to: BoardMoneyAccount, amount: Int) {
    gameHandler.transfer(from, to, amount)

    // Emitted only after the transfer is applied, so subscribers see the updated state.
    calculationActions.onNext(Unit)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        // Tracking starts only when the touch lands on a visible card. Otherwise MOVE and UP do
        // nothing.
        viewFrom = event.viewFrom()
        if (viewFrom !== null) {
          // Clears any old end point so no stale line is drawn before the first move.
          lineTo.empty()
          lineFrom.set(event.x, event.y)

          postInvalidate()
        }
      }
      MotionEvent.ACTION_MOVE -> if (viewFrom !== null) {
        lineTo.set(event.x, event.y)

        postInvalidate()
      }
      MotionEvent.ACTION_UP -> if (viewFrom !== null) {
        viewTo = event.viewFrom()

        // Releasing outside every card, or on the starting card, opens nothing.
        viewTo?.takeUnless { it == viewFrom }?.let {
          BoardMoneyCalculatorBottomSheet().show(
            context.asActivity(),
            this@BoardMoneyGameView,
            gameHandler.currency(),
            viewFrom!!.tag as BoardMoneyAccount,
            it.tag as BoardMoneyAccount,
            gameHandler.quickAmounts(),
            context.color(R.color.background),
          )
        }

        // Clearing only the end point is enough, since draw needs both points.
        lineTo.empty()

        postInvalidate()
      }
    }
    // Every event is consumed, so the view keeps receiving the rest of the gesture after DOWN.
    return true
  }

  private fun MotionEvent.viewFrom(): BoardMoneyAccountView? {
    // Only VISIBLE cards are hit-tested, so hidden placeholders cannot be drag targets. getHitRect
    // gives bounds in this layout's coordinates, matching the event's x and y.
    cards.filter { it.visibility == VISIBLE }.forEach {
      it.getHitRect(rect)

      if (rect.contains(x.toInt(), y.toInt())) {
        return it
      }
    }

    return null
  }

  private fun PointF.empty() = set(-1f, -1f)
  private fun PointF.isEmpty() = x < 0f || y < 0f
}
