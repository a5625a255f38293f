/*
 * ImageButton that paints its contentDescription as bold white text centred near its bottom edge.
 * The label is drawn after the normal drawing, so it sits over the icon. With no description, only
 * the icon is drawn.
 */
package ucux.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageButton

/**
 * An icon button that writes its contentDescription under its icon, so the button carries its word.
 */
class LabeledImageButton(context: Context, attrs: AttributeSet?) : ImageButton(context, attrs) {

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
        textSize = 11 * resources.displayMetrics.scaledDensity
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val label = contentDescription ?: return
        // The baseline is lifted by the paint's descent plus 2 dp, so descenders stay inside the
        // view.
        canvas.drawText(label, 0, label.length, width / 2f, height - labelPaint.descent() - 2 * resources.displayMetrics.density, labelPaint)
    }
}
