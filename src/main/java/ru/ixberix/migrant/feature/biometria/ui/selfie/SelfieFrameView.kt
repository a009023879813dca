/*
 * Draws a dimmed overlay with a clear oval cut-out and outline for the user's face, and judges
 * whether a detected face rectangle fits that oval. onDraw recomputes the oval's bounds from view
 * size, padding, aspectRatio, widthPercent and verticalBias and stores them. check() compares a
 * face against those stored bounds and turns the outline green on success. cropFace reuses
 * aspectRatio and verticalBias to cut a matching region from a captured bitmap.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.exifinterface.media.ExifInterface
import kotlin.math.min
import ru.ixberix.migrant.feature.biometria.R
import ru.ixberix.migrant.utils.extensions.rotate
import ru.obvera.uikit.R as uikitR

/**
 * Кастомное вью для рисования рамки внутри которой пользователь должен выровнять свое лицо при фотографировании
 */
class SelfieFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundColor = ResourcesCompat.getColor(resources, R.color.frame_view_background, null)
    private val transparentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
    }

    private val strokeWidth = resources.getDimensionPixelSize(uikitR.dimen.padding4)
    private val strokeColor = ResourcesCompat.getColor(resources, uikitR.color.white_text, null)
    private val successStrokeColor = ResourcesCompat.getColor(resources, uikitR.color.green_success, null)
    private val faceStrokeColor = ResourcesCompat.getColor(resources, uikitR.color.red_destructive, null)
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = this@SelfieFrameView.strokeWidth.toFloat()
        color = strokeColor
    }

    private val facePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = this@SelfieFrameView.strokeWidth.toFloat()
        color = faceStrokeColor
    }

    private val transparentPath = Path()
    private val strokePath = Path()

    /**
     * Прямоугольник лица для рисования рамки вокруг лица
     */
    private var face: RectF? = null

    /**
     * Соотношение сторон
     */
    private var aspectRatio = 1.25F

    /**
     * Процент ширины, долько круглой рамки от ширины Canvas View
     */
    private var widthPercent = 1.0F
    /**
     * Oval bounds in view pixels, written by each onDraw and read by check(); before the first
     * draw all four are zero.
     */
    private var pLeft = 0F
    private var pRight = 0F
    private var pTop = 0F
    private var pBottom = 0F

    /**
     * Смещение по вертикали, от центра Canvas View
     */
    private var verticalBias = 0.5F

    /**
     * Минимальная площадь лица
     * % от площади рамки
     */
    var allowableMinSquare = 0.65f

    /**
     * Fraction of the oval's width or height by which the face may extend past each edge.
     */
    private val BOUNDARY_TOLERANCE = 0.2f // поддержание фрейма лица в эллипсе в пределах 20%

    /**
     * When true, onDraw also outlines the last rectangle passed to check().
     */
    var hasDetectedFaceShown = false

    private var _isSuccessful: Boolean = false
    val isSuccessful: Boolean get() = _isSuccessful

    /**
     * Also swaps the outline color and schedules a redraw so the change shows.
     */
    private fun set_isSuccessful(value: Boolean) {
        _isSuccessful = value
        strokePaint.color = if (_isSuccessful) successStrokeColor else strokeColor
        invalidate()
    }

    /**
     * Any attribute not set in XML keeps the default declared above.
     */
    init {
        val attrsArr = context.obtainStyledAttributes(attrs, R.styleable.SelfieFrameView, 0, 0)
        aspectRatio = attrsArr.getFloat(R.styleable.SelfieFrameView_aspectRatio, aspectRatio)
        verticalBias = attrsArr.getFloat(R.styleable.SelfieFrameView_verticalBias, verticalBias)
        widthPercent = attrsArr.getFloat(R.styleable.SelfieFrameView_widthPercent, widthPercent)
        hasDetectedFaceShown = attrsArr.getBoolean(R.styleable.SelfieFrameView_detectedFace, hasDetectedFaceShown)
        attrsArr.recycle()
    }

    /**
     * A disabled view ignores the call and keeps the previous face and result. The face must be in
     * this view's coordinates. Example: a 1000×1250 oval at top 375 has area 1,250,000 and
     * tolerances 200 and 250. The face then needs left > -200, top > 125, right < 1200 and bottom
     * < 1875. A 900×1000 face gives 0.72 > 0.65 and passes.
     */
    fun check(face: RectF?) {
        if (!isEnabled) return
        this.face = face
        val successSquare = (pRight - pLeft) * (pBottom - pTop)
        set_isSuccessful(
            if (face == null) false else {
                // доля площади лица от площади рамки
                val faceSquare = (face.right - face.left) * (face.bottom - face.top) / successSquare

                val delta = BOUNDARY_TOLERANCE * (pRight - pLeft)
                val deltaHeight = BOUNDARY_TOLERANCE * (pBottom - pTop)
                val isLeftBoundary = face.left > pLeft - delta
                val isTopBoundary = face.top > pTop - deltaHeight
                val isRightBoundary = face.right < pRight + delta
                val isBottomBoundary = face.bottom < pBottom + deltaHeight

                faceSquare > allowableMinSquare &&
                        isLeftBoundary && isTopBoundary && isRightBoundary && isBottomBoundary
            }
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // addOval appends, so without these resets ovals from earlier frames would pile up.
        transparentPath.reset()
        strokePath.reset()

        // Example: width 1000, no padding, widthPercent 1 and aspectRatio 1.25 give a 1000×1250
        // oval; with height 2000 and verticalBias 0.5 it spans 375 to 1625.
        val normWidth = (width - paddingLeft - paddingRight) * widthPercent

        val normHeight = normWidth * aspectRatio

        pLeft = (width - normWidth) / 2f
        pRight = pLeft + normWidth

        val halfHeight = normHeight / 2f
        pTop = (height * verticalBias) - halfHeight
        pBottom = (height * verticalBias) + halfHeight

        drawFrame(canvas)
        drawStroke(canvas)

        if (hasDetectedFaceShown) {
            drawFaceArea(canvas)
        }
    }

    private fun drawFrame(canvas: Canvas) {
        transparentPath.addOval(pLeft, pTop, pRight, pBottom, Path.Direction.CW)
        // INVERSE_EVEN_ODD makes the path cover everything outside the oval; the transparent paint
        // draws nothing visible.
        transparentPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas.drawPath(transparentPath, transparentPaint)

        val saveCount = canvas.save()

        // Clipping lets drawColor dim only around the oval; restoring afterwards keeps the clip
        // from cutting off the stroke drawn next.
        canvas.clipPath(transparentPath)
        try {
            canvas.drawColor(backgroundColor)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    private fun drawStroke(canvas: Canvas) {
        strokePath.addOval(pLeft, pTop, pRight, pBottom, Path.Direction.CW)
        canvas.drawPath(strokePath, strokePaint)
    }

    private fun drawFaceArea(canvas: Canvas) {
        face?.let { canvas.drawRect(it, facePaint) }
    }

    /**
     * After rotation the bitmap must be at least width × aspectRatio tall, or createBitmap throws.
     * Example: a 1000×2000 photo with bias 0.5 is cut from 375 to 1625. With a 500×500 maximum the
     * scale is min(0.5, 0.4) = 0.4, giving 400×500.
     */
    fun cropFace(photoBitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {

        val rotatedBitmap = photoBitmap.rotate(180f)

        val facePWidth = rotatedBitmap.width.toFloat()
        val facePHeight = facePWidth * aspectRatio

        val rectLeft = 0
        // Clamped at zero so a high frame never starts above the bitmap.
        val rectTop = ((rotatedBitmap.height * verticalBias) - (facePHeight / 2)).toInt().coerceAtLeast(0)
        val rectWidth = facePWidth.toInt()
        val rectHeight = facePHeight.toInt()

        val newBitmap = Bitmap.createBitmap(rotatedBitmap, rectLeft, rectTop, rectWidth, rectHeight)

        val scale = min(
            maxWidth / facePWidth,
            maxHeight / facePHeight
        )

        return Bitmap.createScaledBitmap(
            newBitmap,
            (facePWidth * scale).toInt(),
            (facePHeight * scale).toInt(),
            false
        )
    }

    /**
     * Decodes with ImageDecoder from API 28 and with MediaStore before it, then applies the EXIF
     * rotation read from the Uri's file path.
     */
    @Suppress("DEPRECATION")
    private fun getBitmapByUri(uri: Uri): Bitmap {
        var bitmap = if (Build.VERSION.SDK_INT >= 28) {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        } else {
            MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        }

        uri.path?.let { path ->
            val exif = ExifInterface(path)
            val orientation = exif.rotationDegrees

            if (orientation != 0) {
                var rotated = bitmap.rotate(orientation.toFloat())
                // A landscape result gets a second turn: 90 adds 270 for a full 360, 270 adds 90,
                // and 180 adds nothing.
                if (rotated.width > rotated.height) {
                    rotated = rotated.rotate(
                        when (orientation) {
                            90 -> 270f
                            270 -> 90f
                            else -> 0f
                        }
                    )
                }
                rotated?.let { bitmap = it }
            }
        }

        return bitmap
    }

    /**
     * Rectangle area from its edges, the same product check() computes inline.
     */
    private fun square(left: Float, top: Float, right: Float, bottom: Float) =
        (right - left) * (bottom - top)
}
