/*
 * Draws one round dot, either as a plain gray dot or as a white dot with a solid blur halo. The
 * starting style comes from an XML attribute, and setShadowStyle and setCommonStyle switch between
 * the two styles later. onSizeChanged derives the radii and the circular clip from the width, and
 * it applies the blur when the attribute picked it. A software layer is set so the blur mask
 * filter is actually rendered.
 */
package us.tallerio.zus.dashboard.pro.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import us.tallerio.zus.AppResources
import us.tallerio.zus.elm327.R
import us.tallerio.zus.util.ResourceUtils

class IndicatorPointView : View {

    private var blurRadius: Float = 0.toFloat()
    private var dotRadius: Float = 0.toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val RADIUS_DIVISOR = 2

    /**
     * The attribute value 1 means the plain gray dot, and any other value selects the white
     * blurred dot in onSizeChanged.
     */
    private val commonStyle = 1
    private var style = commonStyle

    private var clipPath = Path()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

        val typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.IndicatorPointView)
        style = typedArray.getInt(0, commonStyle)
        typedArray.recycle()

        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        paint.style = Paint.Style.FILL
        paint.color = ResourceUtils.getColor(R.color.tl_color_gray)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The dot radius is a quarter of the width and the blur radius is half of it; for example,
        // w = 40 gives a dot of radius 10 and a halo of radius 20, which the clip circle of radius
        // 20 trims at the view's edge.
        dotRadius = w / 2f / RADIUS_DIVISOR
        blurRadius = w / 2f
        clipPath.reset()
        clipPath.addCircle(w / 2f, h / 2f, w / 2f, Path.Direction.CCW)

        if (style != commonStyle) {
            val blurFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID)
            paint.maskFilter = blurFilter
            paint.color = Color.WHITE
        }
    }

    fun setShadowStyle() {
        // Before the first size change blurRadius is still 0, which BlurMaskFilter rejects, so the
        // filter is left off in that case.
        val blurFilter = if (blurRadius > 0f) BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID) else null
        paint.maskFilter = blurFilter
        paint.color = Color.WHITE
        invalidate()
    }

    fun setCommonStyle() {
        paint.maskFilter = null
        paint.color = ResourceUtils.getColor(R.color.tl_color_gray)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clipping to the inscribed circle keeps the halo round instead of squared off by the
        // view's bounds.
        canvas.clipPath(clipPath)
        canvas.drawCircle(width / 2f, height / 2f, dotRadius, paint)
    }

}
