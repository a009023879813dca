/*
 * Decodes images from content URIs into bitmaps, either at full size or downsampled with null on
 * failure, and turns bitmaps into JPEG bytes, Base64 text or files. The check functions decode and
 * discard a bitmap only to test that it can be read. compress lowers JPEG quality in steps, and
 * saveImageCompressed decodes those bytes again and writes the result at quality 100.
 */
package ru.ixberix.migrant.ui_components.common.extentions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import androidx.core.net.toFile
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

fun Bitmap.rotate(degree: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degree) }
    // The matrix rotates about the origin and createBitmap shifts the result back into bounds, so
    // turning a 400x300 bitmap by 90 degrees gives a 300x400 bitmap.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun Uri.checkBitmap(context: Context) =
    try {
        getBitmapSafe(context) != null
    } catch (e: Exception) {
        false
    }

fun Uri.checkBitmapAsync(context: Context, maxSize: Int = 1280): Boolean {
    // runBlocking blocks the calling thread until the decode on the IO dispatcher ends, and the
    // bitmap is recycled at once because only success matters.
    val bitmap: Bitmap? = runBlocking(Dispatchers.IO) { getBitmapAsync(context, maxSize) }
    val result = bitmap != null
    bitmap?.recycle()
    return result
}

suspend fun Uri.getBitmapAsync(context: Context, maxSize: Int = 1280) =
    getBitmapSafe(context, maxSize)


@Suppress("DEPRECATION")
fun Uri.getBitmap(context: Context): Bitmap =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val source = ImageDecoder.createSource(context.contentResolver, this)
        ImageDecoder.decodeBitmap(source)
    } else
        MediaStore.Images.Media.getBitmap(context.contentResolver, this)


@Suppress("DEPRECATION")
fun Uri.getBitmapSafe(context: Context, maxSize: Int = 1280): Bitmap? =
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(context.contentResolver, this)
            ImageDecoder.decodeBitmap(source) { decoder: ImageDecoder, info: ImageDecoder.ImageInfo, _: ImageDecoder.Source ->
                // Downsample so that the smaller side ends up close to maxSize
                val samplePerX = info.size.width / maxSize
                val samplePerY = info.size.height / maxSize
                var sample = samplePerX.coerceAtMost(samplePerY)
                if (sample < 1) sample = 1
                decoder.setTargetSampleSize(sample)
                // Returning true aborts on incomplete data, so a truncated image throws and the
                // function returns null.
                decoder.setOnPartialImageListener {
                    true
                }
            }
        } else
            MediaStore.Images.Media.getBitmap(context.contentResolver, this)
    } catch (e: Exception) {
        null
    }

fun Bitmap.normalize(): Bitmap {
    // RGB_565 drops alpha and uses two bytes per pixel against four for ARGB_8888, and the copy is
    // mutable.
    return this.copy(Bitmap.Config.RGB_565, true)
}

fun Bitmap.toByteArray(quality: Int = 100): ByteArray {
    val outputStream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
    return outputStream.toByteArray()
}

fun Bitmap.toBase64(base64Flags: Int = Base64.DEFAULT): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
    val byteArray = byteArrayOutputStream.toByteArray()
    return Base64.encodeToString(byteArray, base64Flags)
}

fun ByteArray.toBitmap(): Bitmap {
    return BitmapFactory.decodeByteArray(this, 0, this.size)
}

suspend fun ByteArray.saveImageInFile(uri: Uri): Boolean {
    return this.toBitmap().saveImageInFile(uri)
}

suspend fun Bitmap.saveImageCompressed(uri: Uri, maxSize: Int): Boolean {
    return this.compress(maxSize).toBitmap().saveImageInFile(uri)
}

suspend fun Bitmap.saveImageInFile(uri: Uri, quality: Int = 100): Boolean {
    // toFile accepts only file-scheme URIs, and the throw for other URIs happens outside the try;
    // any existing file is overwritten rather than appended to.
    val file = uri.toFile()
    return try {
        val fOutputStream = FileOutputStream(file, false)
        this.compress(Bitmap.CompressFormat.JPEG, quality, fOutputStream)
        fOutputStream.flush()
        fOutputStream.close()
        true
    } catch (e: IOException) {
        print(e.localizedMessage)
        false
    }
}

// Lowers the JPEG quality step by step until the encoded size is below maxSize bytes or the
// lowest quality step has been tried
suspend fun Bitmap.compress(maxSize: Int): ByteArray {
    var stream: ByteArrayOutputStream? = null
    // The qualities tried are 100, 85, 70, 55, 40, 25 and 10. After 10 the counter reaches -5 and
    // the loop stops, keeping the quality-10 output even if it is still too large.
    var options = 100
    try {
        do {
            stream = ByteArrayOutputStream()
            this.compress(Bitmap.CompressFormat.JPEG, options, stream)
            options -= 15
        } while (stream.toByteArray().size >= maxSize && options >= 0)
        val byteArray: ByteArray = stream.toByteArray()
        stream.close()
        stream.flush()
        return byteArray
    } catch (e: IOException) {
        print(e.localizedMessage)
        stream?.close()
        stream?.flush()
    }
    // This is reached only after an IOException and falls back to a full-quality encoding.
    return this.toByteArray()
}
