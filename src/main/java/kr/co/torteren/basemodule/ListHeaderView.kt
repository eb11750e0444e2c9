/*
 * Builds the list's header block. It inflates list_header_view, sizes the banner from the screen
 * width, sets the hot-live and logo images from ResourceManager, and loads the header banner image
 * when BannerController holds one. All three constructors repeat the same steps in the same order,
 * so any change to the setup has to be made in each of them. The banner data is read once, during
 * construction, so a banner that becomes available later is not shown by an existing header.
 */
package kr.co.torteren.basemodule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleView
import kr.co.torteren.basemodule.data.Header

class ListHeaderView : FrameLayout, IFlexibleView<Header> {

    /**
     * Attached to the banner in every constructor; its onClick has an empty body.
     */
    private inner class BannerClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    //==============================================================================================
    constructor(context: Context) : super(context) {
        // Inflating into this view must come first, because every findViewById below looks up
        // children of the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.list_header_view, this)

        val metrics = resources.displayMetrics
        // Keeps the banner's height at 370/1200 of its width. For example, a screen 1080 px wide
        // gives 1080 × 0.3083 = 333.0, so the banner is 333 px tall.
        val ratio = 370.0 / 1200.0
        val bannerHeight = metrics.widthPixels * ratio

        // Replaces the banner's layout params entirely, so any margins or weight declared in the
        // XML are lost. toInt truncates the fractional pixel.
        findViewById<AppCompatImageView>(R.id.banner).layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight.toInt())

        findViewById<AppCompatImageView>(R.id.banner).setOnClickListener(BannerClickListener())

        findViewById<AppCompatImageView>(R.id.main_hotlive).setImageResource(ResourceManager.main_hotlive)

        findViewById<AppCompatImageView>(R.id.main_logo).setImageResource(ResourceManager.main_logo)

        //===========
        val data = BannerController.headerBanner
        // When no header banner exists, no image is loaded and the banner keeps the visibility
        // declared in the layout.
        if (data != null) {
            Glide.with(context)
                    .load(data.file_uri)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(findViewById<AppCompatImageView>(R.id.banner))
            // The banner is made visible only after the load has been started, and only when a
            // banner exists.
            findViewById<AppCompatImageView>(R.id.banner).visibility = View.VISIBLE
        }
    }

    /**
     * Same setup as the single-argument constructor; this is the one used when the view is
     * inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.list_header_view, this)

        val metrics = resources.displayMetrics
        val ratio = 370.0 / 1200.0
        val bannerHeight = metrics.widthPixels * ratio

        findViewById<AppCompatImageView>(R.id.banner).layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight.toInt())

        findViewById<AppCompatImageView>(R.id.banner).setOnClickListener(BannerClickListener())

        findViewById<AppCompatImageView>(R.id.main_hotlive).setImageResource(ResourceManager.main_hotlive)

        findViewById<AppCompatImageView>(R.id.main_logo).setImageResource(ResourceManager.main_logo)

        //===========
        val data = BannerController.headerBanner
        if (data != null) {
            Glide.with(context)
                    .load(data.file_uri)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(findViewById<AppCompatImageView>(R.id.banner))
            findViewById<AppCompatImageView>(R.id.banner).visibility = View.VISIBLE
        }
    }

    /**
     * Same setup again, with a default style attribute passed through to FrameLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.list_header_view, this)

        val metrics = resources.displayMetrics
        val ratio = 370.0 / 1200.0
        val bannerHeight = metrics.widthPixels * ratio

        findViewById<AppCompatImageView>(R.id.banner).layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight.toInt())

        findViewById<AppCompatImageView>(R.id.banner).setOnClickListener(BannerClickListener())

        findViewById<AppCompatImageView>(R.id.main_hotlive).setImageResource(ResourceManager.main_hotlive)

        findViewById<AppCompatImageView>(R.id.main_logo).setImageResource(ResourceManager.main_logo)

        //===========
        val data = BannerController.headerBanner
        if (data != null) {
            Glide.with(context)
                    .load(data.file_uri)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(findViewById<AppCompatImageView>(R.id.banner))
            findViewById<AppCompatImageView>(R.id.banner).visibility = View.VISIBLE
        }
    }

    //==============================================================================================
    override fun setData(data: Header) {
    }
}
