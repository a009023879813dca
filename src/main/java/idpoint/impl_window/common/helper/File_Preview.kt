package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Size
import android.util.SizeF

import androidx.exifinterface.media.ExifInterface

import idpoint.impl_window.common.common.FileType

import iit.trustlib.kotlin.PreviewSizeAndScaling
import iit.trustpdf.PdfDecoder
import iit.trusttiff.TiffDecoder
import iit.trustx.common.BitmapPreview
import iit.trustx.helper.normalOriented
import iit.trustx.helper.resized
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.resizeTo
import iit.trustx.helper.toSizeF
import iit.trustx.helper.toSize

import java.io.File
import java.io.IOException

import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Every type falls through to a BitmapPreview. ANY and each failed decode give a preview holding
 * null instead of throwing.
 */
internal fun File.buildPreview(sizeAndScaling: PreviewSizeAndScaling, context: Context): BitmapPreview {
    val bitmap = when (this.type) {
        FileType.IMAGE -> this.decodeImageForPreview(sizeAndScaling)
        FileType.PDF -> this.generatePdfDocumentPreview(sizeAndScaling)
        FileType.TEXT -> this.generateTextPreview(sizeAndScaling, context)
        FileType.TIFF -> this.decodeTiffForPreview(sizeAndScaling)
        FileType.ANY -> null
    }
    return BitmapPreview(bitmap)
}

// Картинка при декодировании уменьшится во столько раз, для получения итниального изображения
// её надо будет масштабировать.
// Тут также необходимо помнить про картинки с сильно вытянутым соотношеним сторон. Это похоже тоже
// необходимо учесть
private const val BITMAP_FOR_PREVIEW_MAXIMUM_SIZE = 1_000

// Происходит несколько декодирований - один раз для получения исходных размеров файла, 2 - для
// декодирования с масштабом, чтобы занимать меньше оперативной памяти.
// Функция не используется для получения bitmap больших размеров.
// Если декодирование не удалось, то получим null
private fun File.decodeImageForPreview(sizeAndScaling: PreviewSizeAndScaling): Bitmap? {
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    // Because inJustDecodeBounds is set, this call allocates no pixels and only fills outWidth and
    // outHeight. A file that is not an image leaves them non-positive.
    BitmapFactory.decodeFile(this.absolutePath, options)

    val imageWidth = options.outWidth
    val imageHeight = options.outHeight
    if (imageWidth <= 0 || imageHeight <= 0) {
        return null
    }

    // This uses integer division. A 4200x2800 image gives max(4, 2) = 4. An image under 1000 on
    // both sides gives 0, which is raised to 1 below. BitmapFactory rounds the sample size down to
    // a power of two, so 3 acts as 2.
    val bitmapSampleSize = max(
        imageWidth / BITMAP_FOR_PREVIEW_MAXIMUM_SIZE,
        imageHeight / BITMAP_FOR_PREVIEW_MAXIMUM_SIZE
    )

    // Можно ещё задать необходимо ли декодировать картинку с плавающей точкой, можно задать нужный
    // тип Bitmap - "short color" или "float color"
    options.apply {
        // This flag must be cleared, or the second decode would again return only bounds and no
        // bitmap.
        inJustDecodeBounds = false
        inSampleSize = max(bitmapSampleSize, 1)
    }

    val bitmap = BitmapFactory.decodeFile(this.absolutePath, options)
    if (bitmap == null) {
        return null
    }

    val bitmap0 = bitmap.resized(sizeAndScaling)
    if (bitmap0 == null) {
        return null
    }

    // A failed EXIF read is not fatal. The bitmap is still returned with ORIENTATION_UNDEFINED.
    val exifInterface = try {
        ExifInterface(this)
    } catch (e: Exception) {
        null
    }

    val orientation = exifInterface?.getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL
    ) ?: ExifInterface.ORIENTATION_UNDEFINED

    // Rotation is applied after resizing, so it works on the smaller bitmap.
    return bitmap0.normalOriented(orientation)
}

// Просто декодирование TIFF
private fun File.decodeTiffForPreview(sizeAndScaling: PreviewSizeAndScaling): Bitmap? {
    // Метод может аварийно завершится с разными Exception
    val pages = try {
        // Catching Throwable also turns OutOfMemoryError into a null preview.
        TiffDecoder.decodeFile(this)
    } catch (e: Throwable) {
        null
    }

    val firstPage = pages?.first()
    if (firstPage == null) {
        return null
    }

    // The preview size comes from the page metadata, so page 0 is rendered straight at preview
    // size without a full-size bitmap.
    val previewSize = firstPage.pageSize().resizeTo(sizeAndScaling.size.toSizeF(), sizeAndScaling.scaling)
    val previewBitmap = try {
        TiffDecoder.renderFilePage(this, 0, previewSize.toSize())
    } catch (e: Throwable) {
        null
    }
    return previewBitmap
}

// Размер страницы TIFF
private fun TiffDecoder.PageMetadata.pageSize() = SizeF(this.width.toFloat(), this.height.toFloat())

// Просто чтение текста и преобразование в текстовую картинку
private fun File.generateTextPreview(sizeAndScaling: PreviewSizeAndScaling, context: Context): Bitmap? {
    // This reads with the preview limit of 1000 instead of 50000.
    val textForDisplay = this.readTextForFilePresentation(forPreviewing = true)
    return textForDisplay
        ?.generatePreview(context)
        ?.resized(sizeAndScaling)
}

// В этом методе обрабатываются пришедшие ошибки OOM при декодировании изображения
private fun File.generatePdfDocumentPreview(sizeAndScaling: PreviewSizeAndScaling): Bitmap? {
    // use closes the decoder even when rendering throws. Catching Throwable also covers
    // OutOfMemoryError on large pages.
    val bitmap = try {
        PdfDecoder(this).use {
            it.renderPreview()
        }
    } catch (e: Throwable) {
        null
    }
    return bitmap?.resized(sizeAndScaling)
}

// Возвращаем NULL, если не удалось декодировать изображение или страниц в файле нет
// Если страница очень вытянута в одну сторону, то такой вот подход не годится
@Throws(IOException::class)
private fun PdfDecoder.renderPreview(): Bitmap? {
    if (pageCount <= 0) {
        return null
    }

    val firstPage = getPage(0)

    val firstPageSize = firstPage.size

    // Не уверен, что тут значение должно быть соотнесено с общим размером bitmap
    val MaxBitmapSize = 3_000f
    // The ratio is a float. A 6000x4000 page gives max(2.0, 1.33) = 2.0 and renders at 3000x2000,
    // so the longer side stays within 3000.
    val sampleSize = max(
        firstPageSize.width / MaxBitmapSize,
        firstPageSize.height / MaxBitmapSize,
    )

    // Если размер изображние и так откровенно не большой, то не интерполируем изображение в
    // большую сторону
    val actualSampleSize = if (sampleSize < 1.0f) 1.0f else sampleSize

    // Возвращаем NULL, если вдруг не удалось отрисовать изображение страницы
    return firstPage.render(Size((firstPageSize.width / actualSampleSize).toInt(), (firstPageSize.height / actualSampleSize).toInt()))
}

// Отрисовка текста на картинке с пропорциями листа формата А
private fun String.generatePreview(context: Context): Bitmap {
    // Создаем TextPaint
    val textPaint = TextPaint(TextPaint.LINEAR_TEXT_FLAG or TextPaint.ANTI_ALIAS_FLAG)
    textPaint.style = Paint.Style.FILL
    textPaint.color = Color.BLACK
    textPaint.textSize = context.dpToPxF(20f)
    textPaint.typeface = android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.NORMAL)

    // Задаем размер отступов и ширину ограничения текста
    val textBounds = Rect()
    // The height of "X" becomes the margin and its width the width of the measuring layout, so
    // both follow the text size.
    textPaint.getTextBounds("X", 0, 1, textBounds)
    val margins = textBounds.height()

    // Строим лейаут из пустых строк - чтобы вычислить высоту текста
    val charsCount = 20
    // 19 newlines give 20 empty lines, so the layout height is the height of charsCount rows.
    val rowStringBuilder = StringBuilder(charsCount - 1)
    for (i in 1 until charsCount) {
        rowStringBuilder.append("\n")
    }
    val lineWidth = textBounds.width()
    val rowStaticLayout = StaticLayout.Builder.obtain(rowStringBuilder, 0, rowStringBuilder.length, textPaint, lineWidth)
        .setIncludePad(false)
        .setMaxLines(charsCount)
        .build()

    // Вычисляем размеры изображение. Высота исходя из высоты строк текста и отступов сверху и снизу
    val imageHeight = margins + rowStaticLayout.height + margins
    // Ширина, выбрана с соотношением сторон, обычным для А бумаги - корень из 2
    val imageWidth = (imageHeight.toFloat() / sqrt(2.0f)).roundToInt()
    val textWidth = imageWidth - margins - margins

    // Строим лейаут для самого текста
    val textLayout = StaticLayout.Builder.obtain(this, 0, this.length, textPaint, textWidth)
        .setEllipsize(TextUtils.TruncateAt.END)
        .setIncludePad(false)
        .setMaxLines(charsCount)
        .build()

    // Создаем изображение
    val bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)

    // Создаем Canvas для рисования на Bitmap
    val canvas = Canvas(bitmap)
    // The bitmap is filled with opaque white, because a new ARGB_8888 bitmap starts transparent.
    canvas.drawColor(0xFFFFFFFF.toInt())

    // Рисуем текст на Canvas
    canvas.save()
    // The translate sits between save and restore, so the margin offset applies only to the text.
    canvas.translate(margins.toFloat(), margins.toFloat())
    textLayout.draw(canvas)
    canvas.restore()

    return bitmap
}
