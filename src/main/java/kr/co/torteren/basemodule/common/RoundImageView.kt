/*
 * Clips drawing to a rounded rectangle. onSizeChanged rebuilds the path whenever the view's bounds
 * change, and onDraw clips the canvas to that path before the image paints, so the corners outside
 * the path stay unpainted.
 */
package kr.co.torteren.basemodule.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that clips its picture to rounded corners.
 */
open class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * 8dp converted to pixels once, at construction; for example, density 2.0 gives a radius of
     * 16px.
     */
    private val radius = 8 * resources.displayMetrics.density
    private val path = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.reset()
        path.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radius, radius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        // The clip has to come before super.onDraw; clipping afterwards would not affect what was
        // already drawn.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
