/*
 * Tests several analytics and logging helpers: FCM id conversion, which value types NoOpAnalytics
 * accepts, which throwables record reports, colour formatting and font contrast. It also checks
 * that FileLoggingTree, planted in Timber, writes into a directory it creates.
 */
package com.vanniktech.analytics

import android.util.Log
import com.vanniktech.analytics.fcm.asFcmId
import com.vanniktech.analytics.noop.NoOpAnalytics
import com.vanniktech.feature.asArgbHexString
import com.vanniktech.feature.shouldUseBlackFont
import com.vanniktech.logging.FileLoggingTree
import com.vanniktech.logging.record
import com.vanniktech.network.HttpStatusCodeException
import java.io.File
import java.net.SocketException
import java.net.UnknownHostException
import java.nio.file.Files
import java.util.concurrent.CancellationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import timber.log.Timber

class AnalyticsAndLoggingTest {
  @Test fun fcmIds() {
    assertEquals("settings_click", "Settings click".asFcmId())
    // The expected id is lower case with underscores and capped at 32 characters, cutting
    // "canceled" down to "can".
    assertEquals("current_game_remove_ads_user_can", "Current game remove ads user canceled".asFcmId())
  }

  @Test fun noOpAnalyticsAcceptsOnlyNumbersStringsAndBooleans() {
    // All four value types are accepted. The lines below show a list, a null and Unit each
    // rejected, the last one for AdTrackingEvent too.
    NoOpAnalytics.on(TrackingEvent("Click", mapOf("Int" to 1, "String" to "a", "Boolean" to true, "Double" to 1.5)))
    assertThrows(IllegalArgumentException::class.java) { NoOpAnalytics.on(TrackingEvent("Click", mapOf("List" to listOf(1)))) }
    assertThrows(IllegalArgumentException::class.java) { NoOpAnalytics.on(TrackingEvent("Click", mapOf("Null" to null))) }
    assertThrows(IllegalArgumentException::class.java) { NoOpAnalytics.on(AdTrackingEvent("AdMob", "Shown", mapOf("Unit" to Unit))) }
  }

  @Test fun recordLeavesOutExpectedFailures() {
    assertTrue(IllegalStateException().record())
    assertFalse(CancellationException().record())
    // A CancellationException wrapped as the cause is also left out, so causes are inspected, not
    // just the outer type.
    assertFalse(RuntimeException(CancellationException()).record())
    assertFalse(HttpStatusCodeException(500).record())
    assertFalse(UnknownHostException().record())
    assertFalse(SocketException().record())
  }

  @Test fun colors() {
    // Zero prints as six digits, yet a small alpha such as 0x0F is kept in the next case.
    assertEquals("#000000", 0.asArgbHexString())
    assertEquals("#FF336699", 0xFF336699.toInt().asArgbHexString())
    assertEquals("#0F336699", 0x0F336699.asArgbHexString())
    assertTrue(0xFFFFFFFF.toInt().shouldUseBlackFont())
    assertFalse(0xFF808080.toInt().shouldUseBlackFont())
  }

  @Test fun fileLoggingTreeWritesWhatIsLoggableIntoItsDirectory() {
    // The "logs" subdirectory does not exist yet, so the tree must create it.
    val directory = File(Files.createTempDirectory("logs").toFile(), "logs")
    val tree = FileLoggingTree(directory, Log.INFO)

    Timber.plant(tree)
    // DEBUG is below the INFO threshold, so only the warning should reach the file.
    Timber.tag("Tag").d("hidden")
    Timber.tag("Tag").w("shown")
    // Uprooting removes the tree from Timber's global forest so it cannot receive logs from other
    // tests.
    Timber.uproot(tree)

    // single asserts that exactly one day file was written.
    val lines = tree.files().single().readLines()
    assertEquals(1, lines.size)
    assertTrue(lines.single().endsWith("W/Tag: shown"))
  }
}
