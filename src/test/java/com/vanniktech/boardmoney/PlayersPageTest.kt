/*
 * Checks the players page that the main activity opens on. It covers the logging set up at start,
 * creating, deleting and restoring players, selecting them for a game, and storing the settings
 * typed into the page's fields. Players are read from the database queries directly. The chip list
 * is compared through eventually, because it updates from a diff computed off the main thread.
 */
package com.vanniktech.boardmoney

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.vanniktech.feature.boardmoney.boardMoney
import com.vanniktech.feature.boardmoney.boardMoneyAccountBank
import com.vanniktech.logging.FileLoggingTree
import com.vanniktech.logging.firebase.FirebaseCrashlyticsTree
import com.vanniktech.ui.VanniktechViewFlipper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class PlayersPageTest : AppTestSupport() {
  @Before fun setUp() = before()

  @After fun tearDown() = after()

  private fun chips(activity: android.app.Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView).let { recycler ->
    (0 until recycler.childCount).map { recycler.getChildAt(it) as Chip }
  }

  @Test fun launchShowsPlayersPage() {
    val activity = launch().get()

    // Both logging trees are planted at app start, and the file tree has written log files by the
    // time the activity is up.
    assertTrue(Timber.forest().any { it is FileLoggingTree } && Timber.forest().any { it is FirebaseCrashlyticsTree })
    assertEquals("Bank", boardMoneyAccountBank())
    assertEquals("Board Money", activity.supportActionBar!!.title)
    assertEquals(0, activity.findViewById<VanniktechViewFlipper>(R.id.viewFlipper).displayedChild)
    assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adView).visibility)
    assertTrue(activity.cacheDir.parentFile!!.resolve("files/logs").listFiles()!!.isNotEmpty())
  }

  @Test fun createPlayer() {
    val activity = launch().get()
    // Chip 0 is the create chip, and clicking it opens the name dialog.
    chips(activity).first().click()

    val dialog = latestDialog()
    // A blank name keeps the dialog open and stores nothing.
    dialog.findViewById<EditText>(R.id.dialogPlayerEditText)!!.setText("  ")
    dialog.findViewById<View>(R.id.dialogPlayerDone)!!.click()
    assertTrue(dialog.isShowing)
    assertTrue(players.selectAll().executeAsList().isEmpty())

    dialog.findViewById<EditText>(R.id.dialogPlayerEditText)!!.setText("Zoe")
    dialog.findViewById<View>(R.id.dialogPlayerDone)!!.click()
    // anna is written straight into the database after Zoe, yet is listed before Zoe.
    addPlayer("anna")
    idle()

    assertEquals(listOf("anna", "Zoe"), players.selectAll().executeAsList().map { it.name })
    eventually { chips(activity).map { it.text.toString() } == listOf("Create", "anna", "Zoe") }
  }

  @Test fun deleteAndUndo() {
    addPlayer("Anna")
    val activity = launch().get()

    // The close icon deletes the player at once, and the snackbar's action restores it.
    chips(activity)[1].performCloseIconClick()
    idle()
    assertTrue(players.selectAll().executeAsList().isEmpty())

    activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).click()
    assertEquals(listOf("Anna"), players.selectAll().executeAsList().map { it.name })
  }

  @Test fun selectPlayers() {
    (1..9).forEach { addPlayer("P$it") }
    val activity = launch().get()
    val play = activity.findViewById<Button>(R.id.play)

    // One selected player is already enough to enable Play.
    chips(activity)[1].click()
    assertTrue(play.isEnabled)
    assertEquals("Play", play.text.toString())

    // Selecting all nine is more than a game takes, so Play is disabled and its text asks the user
    // to select players.
    chips(activity).drop(2).forEach { it.click() }
    assertFalse(play.isEnabled)
    assertEquals(activity.getString(R.string.board_money_select_to_play), play.text.toString())
  }

  @Test fun gameSettingsAreSaved() {
    addPlayer("Anna")
    val activity = launch().get()

    // "2000x" keeps only its digits and an empty go balance becomes 0. Dropdown entry 1 is the
    // euro. The starting balance field is then shown grouped as "2 000".
    activity.findViewById<EditText>(R.id.startingBalance).setText("2000x")
    activity.findViewById<EditText>(R.id.goBalance).setText("")
    val currency = activity.findViewById<AutoCompleteTextView>(R.id.currencyDropDown)
    currency.onItemClickListener.onItemClick(null, currency, 1, 1)

    val configuration = app.boardMoney.preferences.gameConfiguration()
    assertEquals(2000, configuration.startingBalance)
    assertEquals(0, configuration.goBalance)
    assertEquals("€", configuration.currency)
    assertEquals("2 000", activity.findViewById<EditText>(R.id.startingBalance).text.toString())
  }
}
