package com.vanniktech.boardmoney

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as its host does: the Application from the manifest, then the manifest's launcher activity (or the
 * activity named by the system property screen.activity), runs it for a moment and writes a PNG of its window to
 * screenshot.dir (default target/).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScreenshotTest {
  @Test fun screenshot() {
    val context = RuntimeEnvironment.getApplication()
    val launcher = requireNotNull(context.packageManager.getLaunchIntentForPackage(context.packageName))
    val name = System.getProperty("screen.activity")?.takeIf { it.isNotBlank() } ?: launcher.component!!.className
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(name) as Class<out Activity>
    Robolectric.buildActivity(type, launcher).setup().use { controller ->
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
      val root = controller.get().window.decorView
      val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
      root.draw(Canvas(bitmap))

      val colors = HashSet<Int>()
      for (y in 0 until bitmap.height step 4) for (x in 0 until bitmap.width step 4) colors += bitmap.getPixel(x, y)
      assertTrue("blank screenshot: ${colors.size} colours", colors.size > 3)

      val dir = File(System.getProperty("screenshot.dir") ?: "target").apply { mkdirs() }
      val file = File(dir, (System.getProperty("screenshot.name") ?: name.substringAfterLast('.')) + ".png")
      file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
      println("screenshot: ${file.absolutePath} (${bitmap.width}x${bitmap.height})")
    }
  }
}
