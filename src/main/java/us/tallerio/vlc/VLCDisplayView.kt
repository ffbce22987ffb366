/*
 * Stacks two SurfaceViews inside a FrameLayout so a VLC player can render video into one and
 * subtitles into the other. Every constructor builds both children through initView: the video
 * surface first at full size, then the subtitle surface at wrap-content size, so the subtitle
 * surface is drawn above the video. Alpha and visibility changes on the container are copied onto
 * both surfaces.
 */
package us.tallerio.vlc

import android.annotation.TargetApi
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout

class VLCDisplayView : FrameLayout {

    /**
     * Set once by initView and exposed read-only so a player can be bound to these surfaces.
     */
    var surfaceView: SurfaceView? = null
        private set
    var surfaceViewSub: SurfaceView? = null
        private set

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    @TargetApi(5)
    private fun initView(context: Context) {
        surfaceView = SurfaceView(context)
        addView(surfaceView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        surfaceViewSub = SurfaceView(context)
        surfaceViewSub!!.setZOrderMediaOverlay(true)//保证字幕surfaceView 在最顶层
        surfaceViewSub!!.holder.setFormat(PixelFormat.TRANSLUCENT)//保证字幕背景透明
        addView(surfaceViewSub, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        surfaceView!!.alpha = alpha
        surfaceViewSub!!.alpha = alpha
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        surfaceView!!.visibility = visibility
        surfaceViewSub!!.visibility = visibility
    }


}
