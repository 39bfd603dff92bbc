/*
 * Drives the game page through the real main activity under Robolectric. Each test seeds players
 * in the database, selects them on the players page and presses Play, then acts through the
 * account cards, the calculator sheet, dialogs and buttons. Results are read back both from the
 * views and from the game state the app keeps in its preferences. Behaviour that depends on time
 * is stepped with pass, so throttles, delayed speech and interstitials happen only when a test
 * moves the Rx clock.
 */
package com.vanniktech.boardmoney

import android.app.Activity
import android.graphics.Color
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.vanniktech.feature.boardmoney.BoardMoneyAccountView
import com.vanniktech.feature.boardmoney.BoardMoneyGameConfiguration
import com.vanniktech.feature.boardmoney.BoardMoneyPlayerConfiguration
import com.vanniktech.feature.boardmoney.BoardMoneyTransactionsActivity
import com.vanniktech.feature.boardmoney.boardMoney
import com.vanniktech.rxbilling.google.play.library.RxBillingGooglePlayLibraryV3
import com.vanniktech.ui.VanniktechViewFlipper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class GamePageTest : AppTestSupport() {
  @Before fun setUp() = before()

  /**
   * The owned SKUs live on the billing library's shared object, so a purchase granted in one test
   * is cleared before the next one runs.
   */
  @After fun tearDown() {
    RxBillingGooglePlayLibraryV3.ownedSkus.clear()
    after()
  }

  private fun page(activity: Activity) = activity.findViewById<VanniktechViewFlipper>(R.id.viewFlipper).displayedChild

  /** Anna and Bob play a game started from the players page. */
  private fun play(): Activity = playing().get()

  /**
   * Chip 0 on the players page is the create chip, so indexes 1 and 2 select Anna and Bob. The
   * controller is returned so that a test can also recreate the activity.
   */
  private fun playing(): ActivityController<BoardMoneyMainActivity> {
    addPlayer("Anna")
    addPlayer("Bob")
    val controller = launch()
    val chips = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
    (1..2).forEach { chips.getChildAt(it).click() }
    controller.get().findViewById<View>(R.id.play).click()
    return controller
  }

  /**
   * Sends a down event on the source card, then a move and an up on the target, all at the same
   * instant. Each event lands 10 px inside the card's left edge at its vertical middle. A drag
   * from one card to another opens the calculator for a booking between them.
   */
  private fun swipe(activity: Activity, from: BoardMoneyAccountView, to: BoardMoneyAccountView) {
    val gameView = activity.findViewById<View>(R.id.gameView)
    val now = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEach { (action, card) ->
      gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, card.left + 10f, card.top + card.height / 2f, 0))
    }
    idle()
  }

  /**
   * Null whenever the calculator sheet is closed, which tests use to check that a deposit
   * dismissed it.
   */
  private fun calculator(activity: Activity) = (activity as BoardMoneyMainActivity).supportFragmentManager
    .findFragmentByTag("BoardMoneyCalculatorBottomSheet") as BottomSheetDialogFragment?

  private fun BottomSheetDialogFragment.press(vararg keys: Int) = keys.forEach { requireDialog().findViewById<View>(it).click() }

  /**
   * Card indexes follow the game's account order: Bank 0, Free Parking 1, then the players. Money
   * moves from the card where the swipe starts to the card where it ends.
   */
  private fun transfer(activity: Activity, from: Int, to: Int, vararg keys: Int) {
    swipe(activity, activity.cards()[from], activity.cards()[to])
    calculator(activity)!!.press(*keys)
  }

  @Test fun playStartsTheGame() {
    val activity = play()

    // Page 1 of the flipper is the game and page 0 the players page.
    assertEquals(1, page(activity))
    assertTrue((activity as BoardMoneyMainActivity).supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
    // The bank shows infinity and Free Parking starts empty, while each player starts with the
    // default 1 500.
    assertEquals(listOf("∞", "0 $", "1 500 $", "1 500 $"), activity.cards().filter { it.visibility == View.VISIBLE }.map { it.balance() })
    assertEquals(listOf("Bank", "Free Parking", "Anna", "Bob"), app.boardMoney.preferences.gameState()!!.accounts().map { it.name })
  }

  @Test fun cardsAreReadableAndExplanationCanBeDismissed() {
    val activity = play()
    val bank = activity.cards()[0]
    assertEquals(Color.BLACK, bank.findViewById<TextView>(R.id.name).currentTextColor)
    assertEquals(View.GONE, bank.findViewById<View>(R.id.goIcon).visibility)

    // Dismissing the explanation is remembered, so a fresh launch keeps it hidden too.
    activity.findViewById<View>(R.id.explanationDismissButton).click()
    assertEquals(View.GONE, activity.findViewById<View>(R.id.explanation).visibility)
    assertEquals(View.GONE, launch().get().findViewById<View>(R.id.explanation).visibility)
  }

  @Test fun transferThroughTheCalculator() {
    val activity = play()

    // The keys build 1, 12, "12,", "12,5", then two backspaces return to 12. So 12 moves from Anna
    // to Bob: 1 500 − 12 = 1 488 and 1 500 + 12 = 1 512.
    transfer(activity, 2, 3, R.id.button1, R.id.button2, R.id.buttonComma, R.id.button5, R.id.buttonBackspace, R.id.buttonBackspace, R.id.deposit)
    assertNull(calculator(activity))
    assertEquals(listOf("1 488 $", "1 512 $"), activity.cards().subList(2, 4).map { it.balance() })

    // 1 followed by K enters 1 000, taken from Bob (1 512 → 512) and given to Free Parking (0 → 1
    // 000).
    transfer(activity, 3, 1, R.id.button1, R.id.buttonK)
    assertEquals(listOf("1 000 $", "1 488 $", "512 $"), activity.cards().subList(1, 4).map { it.balance() })

    val state = app.boardMoney.preferences.gameState()!!
    // Transactions are listed newest first, while the quick amounts give 12 before 1 000.
    assertEquals(listOf(1000, 12), state.transactions().map { it.amount })
    assertEquals(listOf(12, 1000), state.quickAmounts())
  }

  @Test fun calculatorClosesWhenTheScreenIsRecreated() {
    val controller = playing()
    swipe(controller.get(), controller.get().cards()[2], controller.get().cards()[3])

    // Recreating the activity with the sheet open must not bring the sheet back, yet the game page
    // stays.
    controller.recreate()
    idle()

    assertNull(calculator(controller.get()))
    assertEquals(1, page(controller.get()))
  }

  @Test fun zeroBooksNothing() {
    val activity = play()

    // A zero amount leaves the sheet open and records no transaction.
    transfer(activity, 2, 3, R.id.button0, R.id.deposit)

    assertTrue(calculator(activity)!!.requireDialog().isShowing)
    assertTrue(app.boardMoney.preferences.gameState()!!.transactions().isEmpty())
  }

  @Test fun goAddsTheGoBalance() {
    val activity = play()

    activity.cards()[2].findViewById<View>(R.id.goIcon).click()

    // 1 500 plus the go balance gives 1 700, so the default go balance here is 200.
    assertEquals("1 700 $", activity.cards()[2].balance())
    assertEquals(1700, app.boardMoney.preferences.gameState()!!.accounts()[2].balance)
  }

  @Test fun transactionsAreListedAndReverted() {
    val activity = play()
    // Anna pays Bob 50, then the bank pays Anna 7, leaving Anna at 1 457 and Bob at 1 550.
    transfer(activity, 2, 3, R.id.button5, R.id.button0, R.id.deposit)
    transfer(activity, 0, 2, R.id.button7, R.id.deposit)

    activity.findViewById<View>(R.id.buttonTransactions).click()
    // The transactions screen is started for a result. The test builds it from the same intent and
    // later hands the result back to the game by hand.
    val started = shadowOf(activity).nextStartedActivityForResult
    val transactions = Robolectric.buildActivity(BoardMoneyTransactionsActivity::class.java, started.intent).setup().get()
    idle()
    val list = transactions.findViewById<RecyclerView>(R.id.recyclerView)
    assertEquals(listOf("7 $", "50 $"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.amount).text.toString() })
    assertEquals("Bank", list.getChildAt(0).findViewById<TextView>(R.id.fromName).text.toString())

    // Row 1 is the older transfer of 50. Reverting books a reverse transaction instead of deleting
    // the old one: Anna goes back to 1 507, Bob to 1 500, and the count grows to 3.
    list.getChildAt(1).findViewById<View>(R.id.revert).click()
    assertEquals(Activity.RESULT_OK, shadowOf(transactions).resultCode)
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
    idle()

    assertEquals(listOf("1 507 $", "1 500 $"), activity.cards().subList(2, 4).map { it.balance() })
    assertEquals(3, app.boardMoney.preferences.gameState()!!.transactions().size)
  }

  @Test fun voiceIsFreeFiveTimesThenNeedsAPurchaseOrAnAd() {
    val activity = play()
    val voice = activity.findViewById<View>(R.id.buttonVoice)
    // The speech engine reports being ready, then what was spoken is read back.
    fun spoken() = ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).onInitListener.onInit(TextToSpeech.SUCCESS); shadowOf(it).lastSpokenText }

    // Five uses are free. pass(1) lets the delayed speech run before the spoken text is checked.
    repeat(5) {
      ShadowTextToSpeech.reset()
      voice.click()
      pass(1)
      assertEquals(BALANCES, spoken())
    }

    // The sixth use asks first, and declining speaks nothing.
    ShadowTextToSpeech.reset()
    voice.click()
    latestDialog().answer(yes = false)
    assertNull(spoken())

    // A second later the button works again. Agreeing speaks the balances, and the speech engine
    // is shut down once it is done.
    pass(1)
    voice.click()
    latestDialog().answer(yes = true)
    assertEquals(BALANCES, spoken())
    idle()
    assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown)
  }

  @Test fun interstitialAfterEveryThirdBooking() {
    val activity = play()
    fun shown() = logged("AdsStandIn").count { it.startsWith("InterstitialAd showed") }

    // Two bookings, each followed by 31 seconds, show no interstitial.
    repeat(2) {
      transfer(activity, 2, 3, R.id.button1, R.id.deposit)
      pass(31)
    }
    assertEquals(0, shown())

    // The third booking shows one, but only once 3 seconds have passed on the Rx clock.
    transfer(activity, 2, 3, R.id.button1, R.id.deposit)
    pass(2)
    assertEquals(0, shown())
    pass(1)
    assertEquals(1, shown())
  }

  @Test fun finishingAsksAndReturnsToThePlayersPage() {
    val activity = play()
    val pages = mutableListOf<Int>()
    activity.findViewById<VanniktechViewFlipper>(R.id.viewFlipper).displayedChanges().subscribe { pages += it }

    // Pressing back on the game asks whether to finish, and answering no stays on the game.
    activity.onBackPressed()
    latestDialog().answer(yes = false)
    assertEquals(1, page(activity))

    // Three rounds of finishing and replaying. From the second round on, Anna and Bob are selected
    // again and Play is pressed.
    repeat(3) {
      if (it > 0) {
        (1..2).forEach { index -> activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(index).click() }
        pass(1) // Play is throttled.
        activity.findViewById<View>(R.id.play).click()
      }
      assertEquals(1, page(activity))
      activity.onBackPressed()
      latestDialog().answer(yes = true)
      // Confirming clears the saved game state and returns to the players page.
      eventually { page(activity) == 0 } // The rating flow answers from another thread.
      assertNull(app.boardMoney.preferences.gameState())
    }
    // The third finish asked for the in-app review, which fails without the store, and returned once.
    idle()
    // Exactly three trips to the game and back are recorded, and the review was requested once.
    assertEquals(listOf(1, 0, 1, 0, 1, 0), pages)
    assertEquals(1, logged("PlayCore").count { "requestInAppReview" in it })
    assertTrue(logged("PlayCore").any { "Failed to bind to the service." in it })
  }

  @Test fun launchResumesASavedGame() {
    // A saved state is stored before launch, with one player, the euro and a starting balance of
    // 300, so the launch opens straight on the game page.
    val state = BoardMoneyGameConfiguration(currency = "€", startingBalance = 300).asGameState(listOf(BoardMoneyPlayerConfiguration("a", "Anna", 0xFF000000.toInt())))
    app.boardMoney.preferences.gameState(state)

    val activity = launch().get()

    assertEquals(1, page(activity))
    assertEquals("300 €", activity.cards()[2].balance())
  }

  @Test fun removeAdsOfferOncePerStep() {
    val packageInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
    fun offers() = logged("FirebaseAnalytics").count { it.startsWith("remove_ads_dialog_") && "_shown" in it }

    // Three days after install, the launch offers to remove ads. Answering yes records a
    // remove-ads analytics event, and the next launch does not offer again.
    packageInfo.firstInstallTime = System.currentTimeMillis() - 3 * DAY
    launch()
    latestDialog().answer(yes = true)
    launch()
    assertEquals(1, offers())
    assertTrue(logged("FirebaseAnalytics").any { it.startsWith("current_game_remove_ads_user_can") })

    // At 15 days a later step is reached, and the offer is shown a second time.
    packageInfo.firstInstallTime = System.currentTimeMillis() - 15 * DAY
    launch()
    assertEquals(2, offers())
  }

  @Test fun bannerUnlessAdsWereBought() {
    // Without a purchase, the banner container is visible and holds one ad view.
    val adView = launch().get().findViewById<android.view.ViewGroup>(R.id.adView)
    assertEquals(View.VISIBLE, adView.visibility)
    assertEquals(1, adView.childCount)

    // Owning the in-app remove-ads SKU hides the banner on the next launch.
    RxBillingGooglePlayLibraryV3.ownedSkus += "remove_ads_in_app"
    assertEquals(View.GONE, launch().get().findViewById<View>(R.id.adView).visibility)
  }

  private companion object {
    /**
     * 24 × 60 × 60 × 1000 = 86 400 000 milliseconds.
     */
    const val DAY = 24 * 60 * 60 * 1000L
    /**
     * What the voice button speaks for a fresh game: the players and Free Parking, with amounts
     * shortened and no bank.
     */
    const val BALANCES = "Anna 1.5k $, Bob 1.5k $, Free Parking 0 $"
  }
}
