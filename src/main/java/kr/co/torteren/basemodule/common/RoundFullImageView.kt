package kr.co.torteren.basemodule.common

import android.content.Context
import android.util.AttributeSet

/**
 * The item detail dialog's full-width picture, with the same rounded corners.
 */
class RoundFullImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RoundImageView(context, attrs, defStyle)
