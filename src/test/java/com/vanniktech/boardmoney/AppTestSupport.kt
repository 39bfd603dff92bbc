package com.vanniktech.boardmoney

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.vanniktech.feature.boardmoney.BoardMoneyAccountView
import com.vanniktech.feature.boardmoney.boardMoney
import com.vanniktech.feature.boardmoney.data.BoardMoneyPlayer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

/**
 * Starts the app as its host does and drives it: the main looper runs on demand, database queries run at once and
 * the clock of delays and throttles is [time].
 */
open class AppTestSupport {
  val time = TestScheduler()
  val app get() = RuntimeEnvironment.getApplication()
  val players get() = app.boardMoney.database.boardMoneyPlayerQueries

  fun before() {
    RxJavaPlugins.setComputationSchedulerHandler { time }
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    ShadowLog.clear()
    // This host has no Play Store: its in-app review service can't be bound, as on a phone without it.
    shadowOf(app).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE")
  }

  /** Errors that reached RxJava's global handler are logged by the app; none may have happened. */
  fun after() {
    RxJavaPlugins.setComputationSchedulerHandler(null)
    RxJavaPlugins.setIoSchedulerHandler(null)
    Timber.uprootAll()
    assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("RxJava").map { "${it.msg} ${it.throwable}" })
  }

  fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

  /** For what is computed off the main thread (the chip list's diff): runs the main looper until [check] holds. */
  fun eventually(check: () -> Boolean) {
    repeat(50) {
      idle()
      if (check()) return
      Thread.sleep(20)
    }
    assertTrue(check())
  }

  /** Lets [seconds] pass on the Rx clock and runs what is due on the main looper. */
  fun pass(seconds: Long) {
    time.advanceTimeBy(seconds, TimeUnit.SECONDS)
    idle()
  }

  fun launch(): ActivityController<BoardMoneyMainActivity> = Robolectric.buildActivity(BoardMoneyMainActivity::class.java).setup().also { idle() }

  fun addPlayer(name: String, color: Int = 0xFF1E88E5.toInt()) = BoardMoneyPlayer(name.lowercase(), name, color).also { players.upsert(it) }

  fun View.click() {
    performClick()
    idle()
  }

  fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

  fun AlertDialog.answer(yes: Boolean) {
    getButton(if (yes) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE).click()
  }

  fun ViewGroup.children() = (0 until childCount).map { getChildAt(it) }

  fun Activity.cards() = findViewById<ViewGroup>(R.id.gameView).children().filterIsInstance<BoardMoneyAccountView>()

  fun BoardMoneyAccountView.balance() = findViewById<android.widget.TextView>(R.id.balance).text.toString()

  fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }
}
