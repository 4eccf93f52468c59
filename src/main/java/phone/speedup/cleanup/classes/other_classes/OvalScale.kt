/*
 * Draws one round-capped arc that starts at the top of the view and sweeps clockwise, sized to the
 * square of the view's smaller side. animateTo moves sweepAngle linearly toward the angle for a
 * 0–100 value. On each frame it reports the current percentage to the ScaleListener and calls
 * invalidate, so onDraw repaints with the new sweep and the current scaleColor.
 */
package phone.speedup.cleanup.classes.other_classes

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import widgets.DensityUtil
import widgets.ScaleListener

class OvalScale(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var width: Int = 0

    private var height: Int = 0

    private var scaleListener: ScaleListener? = null
    private val startAngle = 270F
    private var sweepAngle = 1f
    private val maxAngle = 360f
    private val maxValue = 100
    private var strokeWidth = DensityUtil.dpToPx(5)
    /**
     * Read on every draw, so a listener that changes it during animateTo recolours the arc from
     * the next frame on.
     */
    var scaleColor = Color.parseColor("#E3396D")
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Maps 0–100 to degrees at 3.6 per unit, so 25 gives 90 (a quarter turn) and 100 gives a full
     * circle.
     */
    private fun valueToAngle(value: Int): Float = maxAngle / maxValue * value

     private fun drawScale(canvas: Canvas) {
        val side = width.coerceAtMost(height)

        // Arc fits the square of the smaller side, inset by half the stroke
        val rect = RectF(strokeWidth / 2, strokeWidth / 2, side - strokeWidth / 2, side - strokeWidth / 2)
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.STROKE
        paint.color = scaleColor
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true


        canvas.drawArc(rect,startAngle, sweepAngle, false, paint)
    }

    fun animateTo(value: Int, duration: Long) {
        // Starts from the current sweepAngle rather than zero, so a later call continues from
        // wherever the arc is now.
        ValueAnimator.ofFloat(sweepAngle, valueToAngle(value)).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener {
                sweepAngle = it.animatedValue as Float
                // Report progress as a percentage of a full circle
                scaleListener?.onValueChanged((sweepAngle * 100 / maxAngle).toInt())
                invalidate()
            }
            start()
        }
    }

    fun setScaleListener(listener: ScaleListener) {
        this.scaleListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Size is read at draw time, so drawScale always uses the laid-out dimensions.
        width = getWidth()
        height = getHeight()
        drawScale(canvas)
    }
}
