/*
 * Draws a dimmed overlay with a rounded document window, turns the window's stroke green once
 * check receives a face rectangle, and crops captured photos to a document area. The frame is
 * defined in fixed units centred on the origin. onDraw maps it onto the view by translating to the
 * centre and scaling to fit. Layout attributes set the aspect ratio, vertical bias, width percent
 * and whether the face rectangle is drawn. cropDoc uses only the first two of these, so crops
 * follow the attributes rather than the on-screen frame constants.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import java.io.IOException
import ru.ixberix.migrant.feature.biometria.R
import ru.obvera.uikit.R as UikitR

internal class DocFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    View(context, attrs, defStyleAttr) {

    /**
     * Built once in init from the constant frame bounds; view size never changes these paths, only
     * the canvas transform in onDraw.
     */
    private var maskPath: Path
    private var maskPaint: Paint
    private var framePath: Path

    /**
     * Crop height divided by crop width in cropDoc; 5/4 by default, replaced by the docAspectRatio
     * attribute when set.
     */
    private var aspectRatio = 5f / 4
    /**
     * Fraction of the photo height at which cropDoc centres the crop, 0.5 being the middle.
     */
    private var verticalBias = 0.5f

    /**
     * Each assignment schedules a redraw, even when the value is unchanged.
     */
    var frameColor = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    init {
        // Everything outside the rounded frame is covered by the mask
        maskPath = Path().apply {
            // EVEN_ODD turns the overlap of the huge square and the rounded rect into a hole, so
            // only the area outside the frame gets filled.
            fillType = Path.FillType.EVEN_ODD
            addRect(RectF(-10000f, -10000f, 10000f, 10000f), Path.Direction.CW)
            addRoundRect(
                RectF(ROUND_RECT_LEFT, ROUND_RECT_TOP, ROUND_RECT_RIGHT, ROUND_RECT_BOTTOM),
                RFLOAT,
                RFLOAT,
                Path.Direction.CW
            )
        }

        maskPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#7A1D1D1D")
        }

        framePath = Path().apply {
            addRoundRect(
                RectF(ROUND_RECT_LEFT, ROUND_RECT_TOP, ROUND_RECT_RIGHT, ROUND_RECT_BOTTOM),
                RFLOAT,
                RFLOAT,
                Path.Direction.CW
            )
        }

    }

    /**
     * A fresh Paint per draw picks up the current frameColor without a separate update step.
     */
    private fun getFramePaint(): Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = frameColor
    }

    private val faceStrokeColor =
        ResourcesCompat.getColor(resources, UikitR.color.red_destructive, null)
    private val strokeWidth = resources.getDimensionPixelSize(UikitR.dimen.padding4)
    private val facePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = this@DocFrameView.strokeWidth.toFloat()
        color = faceStrokeColor
    }
    /**
     * Last rectangle passed to check; null means no face outline is drawn.
     */
    private var face: Rect? = null

    private var widthPercent = 1f
    var hasDetectedFaceShown = false

    /**
     * Runs after the property initializers above, so attribute values override their defaults.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DocFrameView, 0, 0)
        aspectRatio = a.getFloat(R.styleable.DocFrameView_docAspectRatio, aspectRatio)
        verticalBias = a.getFloat(R.styleable.DocFrameView_docVerticalBias, verticalBias)
        widthPercent = a.getFloat(R.styleable.DocFrameView_docWidthPercent, widthPercent)
        hasDetectedFaceShown = a.getBoolean(R.styleable.DocFrameView_docDetectedFace, hasDetectedFaceShown)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Moves the origin to the view centre, matching the frame constants that are symmetric
        // around zero.
        canvas.translate(width.toFloat() / 2, height.toFloat() / 2)

        // Fits the 339×468-unit frame into the view minus 32dp horizontally and 152dp vertically.
        // For example, 1080×2000 px at density 3 gives min((1080−96)/343, (2000−456)/472) =
        // min(2.87, 3.27) = 2.87, so the frame is about 973 px wide.
        val scale = minOf(
            (width - 32f * resources.displayMetrics.density) / 343,
            (height - 152f * resources.displayMetrics.density) / 472f
        )
        canvas.scale(scale, scale)

        canvas.drawPath(maskPath, maskPaint)
        canvas.drawPath(framePath, getFramePaint())

        if (hasDetectedFaceShown) {
            drawFaceArea(canvas)
        }
    }

    /**
     * Drawn after the translate and scale, so the face coordinates are read in the same centred
     * frame units and the stroke width is scaled too.
     */
    private fun drawFaceArea(canvas: Canvas) {
        face?.let {
            canvas.drawRect(it, facePaint)
        }
    }

    /**
     * Ignored while the view is disabled. Otherwise it stores the face, and the frame becomes
     * green for a non-null face and white for null; the colour setter then triggers the redraw.
     */
    fun check(face: Rect?) {
        if (!isEnabled) return
        this.face = face
        frameColor = if (face == null) {
            Color.WHITE
        } else {
            ResourcesCompat.getColor(resources, UikitR.color.green_success, null)
        }
    }

    /**
     * Takes the full bitmap width and a height of width × aspectRatio centred at height ×
     * verticalBias, then scales to fit maxWidth × maxHeight while keeping proportions. For
     * example, 1000×2000 with the defaults gives height 1250, centre 1000 and top 375; with a
     * 500×500 maximum the scale is min(0.5, 0.4) = 0.4, giving 400×500.
     */
    fun cropDoc(photoBitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val bitmapWidth = photoBitmap.width

        val docSizeOnBitmapWidth = bitmapWidth.toFloat()
        val docSizeOnBitmapHeight: Float = (docSizeOnBitmapWidth * aspectRatio)
        val docCenterY: Float = (photoBitmap.height.toFloat() * verticalBias)

        val docTop: Float = docCenterY - docSizeOnBitmapHeight / 2

        // A negative top is clamped to 0, but top plus crop height must still fit inside the
        // bitmap or createBitmap throws.
        val croppedSelfie = Bitmap.createBitmap(
            photoBitmap,
            0,
            docTop.toInt().coerceAtLeast(0),
            docSizeOnBitmapWidth.toInt(),
            docSizeOnBitmapHeight.toInt()
        )


        val scale = minOf(
            maxWidth / docSizeOnBitmapWidth,
            maxHeight / docSizeOnBitmapHeight
        )

        val scaledW: Int = (docSizeOnBitmapWidth * scale).toInt()
        val scaledH: Int = (docSizeOnBitmapHeight * scale).toInt()

        // filter=false samples nearest pixels without smoothing, whether shrinking or enlarging.
        return Bitmap.createScaledBitmap(croppedSelfie, scaledW, scaledH, false)
    }

    /**
     * Получает изображение из Uri
     */
    @Throws(IOException::class)
    fun getBitmapByUri(uri: Uri): Bitmap {
        // ImageDecoder exists from API 28 and older releases use the MediaStore helper; both paths
        // throw IOException when the image cannot be read.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source: ImageDecoder.Source =
                ImageDecoder.createSource(this.context.contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        } else {
            MediaStore.Images.Media.getBitmap(this.context.contentResolver, uri)
        }
    }

    /**
     * The frame spans 339×468 units centred on the origin, with 10-unit corner radii.
     */
    companion object {
        const val RECT_PROP = 10000f
        const val RFLOAT = 10f
        const val ROUND_RECT_TOP = -234f
        const val ROUND_RECT_LEFT = -169.5f
        const val ROUND_RECT_RIGHT = 169.5f
        const val ROUND_RECT_BOTTOM = 234f
    }
}
