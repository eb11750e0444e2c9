/*
 * Builds a scrolling column of rows, sets the app code, then requests the top banner, the banner
 * list and the profiles together through Maybe.zip. show runs on the main thread only once all
 * three have answered; it stores the top banner globally, adds a header, then adds one cell per
 * profile. A tap on a cell comes back to onClick(ListItemData), which opens a detail dialog with
 * the first listed banner, and the dialog's two callbacks only log.
 */
package kr.co.torteren.basemodule.example

import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.fragment.app.FragmentActivity

import io.reactivex.Maybe
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import kr.co.torteren.basemodule.BannerController
import kr.co.torteren.basemodule.ItemDetailDialog
import kr.co.torteren.basemodule.ListHeaderView
import kr.co.torteren.basemodule.ListItemView
import kr.co.torteren.basemodule.ResourceManager
import kr.co.torteren.basemodule.data.BannerResponse
import kr.co.torteren.basemodule.data.BannerTopResponse
import kr.co.torteren.basemodule.data.ListBannerData
import kr.co.torteren.basemodule.data.ListItemData
import kr.co.torteren.basemodule.data.PhoneResponse
import kr.co.torteren.basemodule.retrofit.RetrofitUtils

/**
 * The embedding app's part, as short as it goes: loads the banners and profiles, then shows the
 * header and one cell per profile; a tap on a cell opens the item's detail dialog.
 */
class ExampleActivity : FragmentActivity(), ListItemView.UserActionListener, ItemDetailDialog.UserActionListener {
    /**
     * ExampleLauncher reads the added rows through this field.
     */
    lateinit var rows: LinearLayout
    /**
     * The first entry of the banner list, or null when that list is empty or absent; every dialog
     * gets it.
     */
    private var banner: ListBannerData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(rows) })

        // This is set before the service is built and called, since ApiTest shows that the app
        // code decides which data comes back.
        ResourceManager.appKey = "APP01"
        val service = RetrofitUtils.instance.getService()
        // zip emits only when all three Maybes emit: if any completes empty, show never runs, and
        // any error goes to the log callback. observeOn moves the result onto the main executor,
        // where the views can be touched.
        Maybe.zip(service.getBannerApiTopMaybe(), service.getBannerApiMaybe(), service.getProfileApiMaybe(),
            Function3 { top: BannerTopResponse, banners: BannerResponse, profiles: PhoneResponse -> Triple(top, banners, profiles) })
            .observeOn(Schedulers.from(mainExecutor))
            .subscribe({ (top, banners, profiles) -> show(top, banners, profiles) }, { Log.e(TAG, "load failed", it) })
    }

    private fun show(top: BannerTopResponse, banners: BannerResponse, profiles: PhoneResponse) {
        // This must happen before the header below is constructed, because the header is expected
        // to pick up the banner when it is built.
        BannerController.headerBanner = top.banner
        banner = banners.list?.firstOrNull()
        rows.addView(ListHeaderView(this))
        // A null list adds no cells, leaving only the header.
        profiles.list?.forEach { item ->
            rows.addView(ListItemView(this).apply {
                setData(item)
                userActionListener = this@ExampleActivity
            })
        }
    }

    override fun onClick(data: ListItemData) {
        Log.i(TAG, "cell tapped: ${data.title}")
        // Each tap creates a new dialog shown under the tag "detail", which is the tag
        // ExampleLauncher looks it up by.
        ItemDetailDialog().apply {
            setData(data, banner)
            userActionListener = this@ExampleActivity
        }.show(supportFragmentManager, "detail")
    }

    override fun onClickCall(data: ListItemData) {
        Log.i(TAG, "dialog call: ${data.title}")
    }

    override fun onClick(data: ListBannerData) {
        Log.i(TAG, "dialog banner: ${data.file_uri}")
    }

    companion object {
        const val TAG = "Example"
    }
}
