/*
 * Shows a full-screen detail popup for one list item as a DialogFragment whose window is the
 * nested InnerDialog. Callers pass the item and an optional banner through setData before showing
 * it. onCreate reads both back from the fragment arguments, and InnerDialog.onCreate fills the
 * title, content and image from the item. Tapping the profile button reports to
 * userActionListener, with the banner taking priority over the item, and then dismisses the
 * dialog.
 */
package kr.co.torteren.basemodule

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kr.co.torteren.basemodule.common.RoundFullImageView
import kr.co.torteren.basemodule.data.ListBannerData
import kr.co.torteren.basemodule.data.ListItemData

class ItemDetailDialog : DialogFragment() {

    /**
     * Exactly one of these is called per tap: onClick when a banner was set, otherwise onClickCall
     * with the item.
     */
    interface UserActionListener {
        fun onClickCall(data: ListItemData)
        fun onClick(data: ListBannerData)
    }

    /**
     * Kept only as a field, not in the arguments, so a recreated fragment has no listener and taps
     * report to nobody until it is set again.
     */
    var userActionListener: UserActionListener? = null

    //==============================================================================================
    private var listItemData: ListItemData? = null
    private var bannerData: ListBannerData? = null

    /**
     * Both values are read only in InnerDialog.onCreate, so call this before the dialog is shown.
     * They are also kept in the fragment's arguments, so a recreated dialog shows them again.
     */
    fun setData(listItemData: ListItemData?, bannerData: ListBannerData?) {
        this.listItemData = listItemData
        this.bannerData = bannerData
        arguments = Bundle().apply {
            putSerializable(ARG_ITEM, listItemData)
            putSerializable(ARG_BANNER, bannerData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Overwrites the fields with what setData stored. If setData was never called, arguments
        // is null and both stay null, so the dialog shows only the layout defaults.
        listItemData = arguments?.getSerializable(ARG_ITEM) as ListItemData?
        bannerData = arguments?.getSerializable(ARG_BANNER) as ListBannerData?
    }

    //==============================================================================================
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Copied to a local because the activity property can't be smart-cast. Without an
        // activity, the plain dialog from super is used and the custom layout is never set.
        val activity = activity
        return if (activity != null) {
            // InnerDialog is an inner class, so it reads this fragment's listItemData and
            // bannerData directly when it is created.
            InnerDialog(activity)
        } else super.onCreateDialog(savedInstanceState)
    }


    //==============================================================================================
    inner class InnerDialog(context: Context) : Dialog(context) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // requestFeature has to run before setContentView; Android rejects it once content has
            // been added.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.item_detail_dialog)

            // 기존 레이아웃 세팅값 변경시 window.atteributes 이용. 레이아웃 넓이설정 등..
            val lpWindow = window?.attributes
            // Assigns rather than ORs the flag, so any other window flags already in the
            // attributes are dropped.
            lpWindow?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            lpWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lpWindow?.height = ViewGroup.LayoutParams.MATCH_PARENT

            window?.attributes = lpWindow

            // 밖의 배경을 투명하게
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // With no item, the texts and image keep their layout defaults and the button gets no
            // click listener, so tapping it does nothing.
            if (listItemData != null) {
                val title = findViewById<TextView>(R.id.title)
                title.text = listItemData!!.title
                val cont = findViewById<TextView>(R.id.content)
                cont.text = listItemData!!.cont
                Glide.with(context)
                        .load(listItemData!!.file_uri)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(findViewById<RoundFullImageView>(R.id.image))

                val btn = findViewById<ImageView>(R.id.profile_btn)
                btn.setOnClickListener(ProfileClickListener())
            }
            // The button icon is set whether or not an item is present.
            findViewById<ImageView>(R.id.profile_btn).setImageResource(ResourceManager.profile_btn)
        }

    }

    //==============================================================================================
    private inner class ProfileClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // A banner wins even when an item was also passed. The item branch is reachable only
            // because the listener is attached only when listItemData is non-null.
            if (bannerData != null)
                userActionListener?.onClick(bannerData!!)
            else userActionListener?.onClickCall(listItemData!!)

            // Dismisses after reporting, so the listener runs while the dialog is still attached.
            dismiss()
        }
    }

    companion object {
        private const val ARG_ITEM = "listItemData"
        private const val ARG_BANNER = "bannerData"
    }
}
