/*
 * Shows one list entry as a row with title, content text, a rounded image and two icon overlays,
 * and forwards taps on the whole row to userActionListener. Each constructor inflates
 * list_item_view, fixes the image height from a density-scaled base and registers the click
 * handler. setData then binds a ListItemData and keeps it for that handler.
 */
package kr.co.torteren.basemodule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kr.co.torteren.basemodule.common.RoundImageView
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleView
import kr.co.torteren.basemodule.data.ListItemData

class ListItemView : LinearLayout, IFlexibleView<ListItemData> {

    interface UserActionListener {
        fun onClick(data: ListItemData)
    }

    /**
     * Optional: when it is null, a tap is silently ignored.
     */
    var userActionListener: UserActionListener? = null

    //==============================================================================================
    private inner class ItemClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Reads the item stored by the last setData call, so setData must run before the row
            // can be tapped.
            userActionListener?.onClick(listItemData!!)
        }
    }

    //==============================================================================================
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.list_item_view, this)

        // image height scaled from a 165dp base
        val baseHeight = 165 * resources.displayMetrics.density
        // The image height is 0.918 of the base, so 330 px becomes 303 px. toInt drops any
        // fraction, so 151.5dp at density 3.0 gives 454 px.
        findViewById<RoundImageView>(R.id.image).layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (baseHeight * 0.9181818181818182).toInt()
        )
        // The listener covers the whole row, not just the image.
        this.setOnClickListener(ItemClickListener())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.list_item_view, this)

        // image height scaled from a 165dp base
        val baseHeight = 165 * resources.displayMetrics.density
        findViewById<RoundImageView>(R.id.image).layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (baseHeight * 0.9181818181818182).toInt()
        )
        this.setOnClickListener(ItemClickListener())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        LayoutInflater.from(context).inflate(R.layout.list_item_view, this)

        // image height scaled from a 165dp base
        val baseHeight = 165 * resources.displayMetrics.density
        findViewById<RoundImageView>(R.id.image).layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (baseHeight * 0.9181818181818182).toInt()
        )
        this.setOnClickListener(ItemClickListener())
    }

    //==============================================================================================
    override fun setData(data: ListItemData) {
        // Stored first so that a tap after this call reports the item that is now on screen.
        listItemData = data

        val title = findViewById<TextView>(R.id.title)
        title.text = data.title
        val cont = findViewById<TextView>(R.id.content)
        cont.text = data.cont
        // The overlay icons are set again on every bind from ResourceManager, not once at
        // construction.
        findViewById<ImageView>(R.id.main_live).setImageResource(ResourceManager.main_live)
        findViewById<ImageView>(R.id.main_btnplay).setImageResource(ResourceManager.main_btnplay)
        // Each bind starts a new Glide load into the same image view.
        Glide.with(context)
            .load(data.file_uri)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(findViewById<RoundImageView>(R.id.image))
    }

    //==============================================================================================
    var listItemData: ListItemData? = null
}
