/*
 * Robolectric tests of the module's list cell, header and detail dialog, all hosted in one
 * FragmentActivity. The calls list records every listener callback in order, so each test asserts
 * exactly which object was reported, or that none was. showDialog sets the data and listener
 * before show and then idles the main looper so the fragment actually gets created; clickProfile
 * idles again so the callback and any dismissal are processed. BannerController is global, so
 * @After resets it.
 */
package kr.co.torteren.basemodule

import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import kr.co.torteren.basemodule.data.ListBannerData
import kr.co.torteren.basemodule.data.ListItemData

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    /**
     * setup() moves the activity through create, start and resume, so views can attach and
     * fragments can be committed.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val activity = controller.get()
    private val calls = mutableListOf<Any>()

    /**
     * The body text is derived from the title; for example, item("first") gets cont "first text",
     * and the text assertions rely on that.
     */
    private fun item(title: String) = ListItemData().apply { this.title = title; cont = "$title text" }

    @After
    fun clearBanner() {
        BannerController.headerBanner = null
    }

    @Test
    fun listCellShowsAndReportsTheLastBoundItem() {
        val cell = ListItemView(activity)
        cell.userActionListener = object : ListItemView.UserActionListener {
            override fun onClick(data: ListItemData) { calls += data }
        }
        val second = item("second")
        cell.setData(item("first"))
        // Binding twice checks that the second item replaces the first, both in the displayed text
        // and in what a click reports.
        cell.setData(second)

        assertEquals("second", cell.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("second text", cell.findViewById<TextView>(R.id.content).text.toString())
        cell.performClick()
        assertEquals(listOf(second), calls)
    }

    @Test
    fun headerShowsTheBannerOnlyWhenOneIsSet() {
        // Nothing is set here, so the header is expected to hide its banner.
        assertEquals(View.GONE, ListHeaderView(activity).findViewById<View>(R.id.banner).visibility)

        // The banner is set before the next header is constructed, because the test expects a
        // header to read the slot when it is built.
        BannerController.headerBanner = ListBannerData()
        val banner = ListHeaderView(activity).findViewById<View>(R.id.banner)
        assertEquals(View.VISIBLE, banner.visibility)
        // The expected height is the screen width × 370 / 1200, truncated: a width of 360px gives
        // 111.0, so 111, and a width of 1080px gives 333.
        assertEquals((activity.resources.displayMetrics.widthPixels * 370.0 / 1200.0).toInt(), banner.layoutParams.height)
    }

    private fun showDialog(item: ListItemData?, banner: ListBannerData?): ItemDetailDialog {
        val dialog = ItemDetailDialog()
        dialog.setData(item, banner)
        dialog.userActionListener = object : ItemDetailDialog.UserActionListener {
            override fun onClickCall(data: ListItemData) { calls += data }
            override fun onClick(data: ListBannerData) { calls += data }
        }
        dialog.show(activity.supportFragmentManager, "detail")
        // show commits the fragment asynchronously; idling the looper runs that commit, so
        // requireDialog finds a dialog.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun clickProfile(dialog: ItemDetailDialog) {
        dialog.requireDialog().findViewById<View>(R.id.profile_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dialogShowsTheItemAndReportsItWhenThereIsNoBanner() {
        val item = item("detail")
        val dialog = showDialog(item, null)
        assertEquals("detail", dialog.requireDialog().findViewById<TextView>(R.id.title).text.toString())
        assertEquals("detail text", dialog.requireDialog().findViewById<TextView>(R.id.content).text.toString())

        clickProfile(dialog)
        assertEquals(listOf(item), calls)
        // With no banner given, the item is reported and the dialog is expected to be dismissed.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun dialogKeepsItsItemWhenTheActivityIsRecreated() {
        showDialog(item("detail"), null)
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // dialog under its tag. The test expects the item set before recreation to still be shown.
        val dialog = controller.recreate().get().supportFragmentManager.findFragmentByTag("detail") as ItemDetailDialog
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("detail", dialog.requireDialog().findViewById<TextView>(R.id.title).text.toString())
        // After recreation only the dismissal is asserted, not any callback.
        clickProfile(dialog)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun dialogReportsTheBannerWhenOneIsGiven() {
        val banner = ListBannerData()
        clickProfile(showDialog(item("detail"), banner))
        // When a banner is present, only the banner is reported and the item is not.
        assertEquals(listOf(banner), calls)
    }

    @Test
    fun dialogWithoutAnItemIgnoresTheButton() {
        val dialog = showDialog(null, ListBannerData())
        clickProfile(dialog)
        // With a null item, the button triggers no callback and leaves the dialog open.
        assertTrue(calls.isEmpty())
        assertTrue(dialog.requireDialog().isShowing)
    }
}
