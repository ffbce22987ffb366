/*
 * Draws a horizontal row of pointCount dots, page-indicator style, with the selected one white and
 * blurred and the rest gray. The width is measured from the height, the spacing and the count, so
 * setPointCount asks for a relayout when the count changes, while setSelectedPoint only redraws.
 * onSizeChanged derives the dot radius, the blur filter and a circular clip from the height.
 * onDraw reuses these for every dot by translating the canvas.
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
import us.tallerio.zus.elm327.R
import us.tallerio.zus.util.DisplayUtils
import us.tallerio.zus.util.ResourceUtils

class IndicatorPointsView : View {

    private var blurRadius: Float = 0.toFloat()
    // 当前选中的下标
    private var selectedPoint: Int = 0
    private var blurFilter: BlurMaskFilter? = null
    private var pointCount: Int = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The distance between the left edges of neighbouring dots, not the gap between them.
     */
    private var pointSpacing: Float = DisplayUtils.dp2px(15f).toFloat()
    private val clipPath = Path()
    /**
     * This initial value is replaced with a quarter of the height once the view is sized.
     */
    private var pointRadius = DisplayUtils.dp2px(5f).toFloat()
    private var RADIUS_DIVISOR = 2

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        pointRadius = height / 2f / RADIUS_DIVISOR
        blurRadius = h / 2f
        blurFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID)
        clipPath.reset()
        clipPath.addCircle(height / 2f, height / 2f, height / 2f, Path.Direction.CCW)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The width spec is ignored: width = height + spacing × (count − 1), rounded. For example,
        // height 40 with spacing 45 and 3 points gives 130 px, and a count of zero or less gives a
        // width of 0.
        var width = if (pointCount <= 0) 0 else ((height + pointSpacing * (pointCount - 1)).toDouble() + 0.5).toInt()
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until pointCount) {
            // The single paint is shared by all dots, so its filter and colour are set again
            // before each dot.
            setPaintMaskFilter(i)
            canvas.save()
            // Translating before clipping moves the clip circle with each dot, and save/restore
            // undoes both steps for the next dot.
            canvas.translate(i * pointSpacing, 0f)
            canvas.clipPath(clipPath)
            canvas.drawCircle(height / 2f, height / 2f, pointRadius, paint)
            canvas.restore()
        }
    }

    private fun setPaintMaskFilter(pointIndex: Int) {
        if (selectedPoint == pointIndex) {
            paint.maskFilter = blurFilter
            paint.color = Color.WHITE
        } else {
            paint.maskFilter = null
            paint.color = ResourceUtils.getColor(R.color.tl_color_gray)
        }
    }

    fun setPointCount(pointCount: Int) {
        // requestLayout is called only when the count really changes, since the measured width
        // depends on it.
        if (this.pointCount != pointCount) requestLayout()
        this.pointCount = pointCount
    }

    fun setSelectedPoint(selectedPointIndex: Int) {
        // The index is not range-checked; a value outside 0 until pointCount leaves every dot
        // gray.
        this.selectedPoint = selectedPointIndex
        invalidate()
    }
}
