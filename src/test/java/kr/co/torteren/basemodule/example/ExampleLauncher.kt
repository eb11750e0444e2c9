/*
 * Runs ExampleActivity end to end under Robolectric, with native graphics and a fixed 360×760dp
 * screen. The results arrive asynchronously, so run polls: each pass idles the main looper so that
 * posted results and images are applied, then sleeps 50 ms, until loaded holds or 30 seconds have
 * passed. It then prints each cell, draws the decor view into a PNG, and taps the first cell and
 * the dialog's button to exercise the callbacks.
 */
package kr.co.torteren.basemodule.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import java.io.File

import kr.co.torteren.basemodule.ItemDetailDialog
import kr.co.torteren.basemodule.ListItemView
import kr.co.torteren.basemodule.R
import kr.co.torteren.basemodule.stubs.ApiStandIn

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * Starts the example under Robolectric against the API stand-in, prints each row and writes
 * target/example.png: `mvn -B test -Dtest=ExampleLauncher`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class ExampleLauncher {
    @Test
    fun run() {
        // Robolectric log output is sent to stdout, so the activity's Log calls appear in the
        // console.
        ShadowLog.stream = System.out
        ApiStandIn.start()
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        // The loop ends after 30 seconds even if loading never completes.
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline && !loaded(activity)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // filterIsInstance skips the header, leaving only the profile cells.
        val cells = rows(activity).filterIsInstance<ListItemView>()
        cells.forEach {
            println("row: ${it.findViewById<TextView>(R.id.title).text} | ${it.findViewById<TextView>(R.id.content).text} | ${it.listItemData?.file_uri}")
        }

        val root = activity.window.decorView
        // The decor view's size comes from the layout that setup performed, so the bitmap matches
        // the configured screen.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/example.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/example.png")

        // These taps come after the screenshot, so the picture shows only the list. Each idle
        // afterwards runs the resulting fragment transaction.
        cells.first().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("detail") as ItemDetailDialog
        dialog.requireDialog().findViewById<View>(R.id.profile_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The rows container's children in order, with the header first; so in loaded, a size above 1
     * means at least one profile cell has been added.
     */
    private fun rows(activity: ExampleActivity) = (0 until activity.rows.childCount).map { activity.rows.getChildAt(it) }

    // the profiles show, and every banner and cell image has its picture
    private fun loaded(activity: ExampleActivity) = rows(activity).let { rows ->
        rows.size > 1 && rows.all { row ->
            listOf(R.id.banner, R.id.image).mapNotNull { row.findViewById<ImageView>(it) }.all { it.drawable != null }
        }
    }
}
