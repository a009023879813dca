/*
 * Loads images from a Uri into Bitmaps, transforms them, and turns them into JPEG bytes, Base64
 * text or files. Decoding goes through getBitmapSafe, which downsamples on API 28 and above and
 * turns any failure into null; checkBitmap, getBitmapAsync and checkBitmapAsync build on it. Every
 * encoder here writes JPEG, and the size-bounded save runs compress(maxSize), decodes those bytes,
 * then passes the Bitmap to saveImageInFile.
 */
package ru.ixberix.migrant.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.MediaStore
import android.util.Base64
import androidx.core.net.toFile
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Returns a new Bitmap of the whole image turned by degree; a 90 degree turn of 400x300 yields
 * 300x400.
 */
fun Bitmap.rotate(degree: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degree) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun Uri.checkBitmap(context: Context): Boolean {
    return try {
        getBitmapSafe(context) != null
    } catch (e: Exception) {
        false
    }
}

/**
 * The body runs synchronously on the caller's thread before resuming, so the caller picks the
 * dispatcher, as checkBitmapAsync does with IO.
 */
suspend fun Uri.getBitmapAsync(context: Context, maxSize: Int = 1280): Bitmap? = suspendCoroutine { continuation ->
    val bitmap = try {
        getBitmapSafe(context, maxSize)
    } catch (e: Exception) {
        null
    }
    continuation.resume(bitmap)
}

/**
 * Blocks the calling thread until the IO decode ends, recycles the Bitmap at once, and is true
 * only for a non-null decode.
 */
fun Uri.checkBitmapAsync(context: Context, maxSize: Int = 1280): Boolean =
    runBlocking(Dispatchers.IO) { getBitmapAsync(context, maxSize) }.apply {
        this?.recycle()
    } != null

/**
 * Unlike getBitmapSafe, decodes at full size and lets decoder exceptions reach the caller.
 */
fun Uri.getBitmap(context: Context): Bitmap = if (SDK_INT >= Build.VERSION_CODES.P) {
    ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, this))
} else {
    MediaStore.Images.Media.getBitmap(context.contentResolver, this)
}

fun Uri.getBitmapSafe(context: Context, maxSize: Int = 1280): Bitmap? {
    return try {
        if (SDK_INT >= Build.VERSION_CODES.P) {
            ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, this)) { decoder, info, _ ->
                val sampleSize = (info.size.width / maxSize).coerceAtMost(info.size.height / maxSize)
                decoder.setTargetSampleSize(if (sampleSize < 1) 1 else sampleSize)
                // Returning true keeps a truncated image as a partial Bitmap instead of failing
                // the decode.
                decoder.setOnPartialImageListener { true }
            }
        } else {
            MediaStore.Images.Media.getBitmap(context.contentResolver, this)
        }
    } catch (e: Exception) {
        null
    }
}

fun Bitmap.normalize() = copy(Bitmap.Config.RGB_565, true)

fun Bitmap.toByteArray(quality: Int = 100): ByteArray {
    val baos = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, quality, baos)
    return baos.toByteArray()
}

fun Bitmap.toBase64(base64Flags: Int = Base64.DEFAULT): String {
    val byteOutputStream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 100, byteOutputStream)
    return Base64.encodeToString(byteOutputStream.toByteArray(), base64Flags)
}

fun ByteArray.toBitmap(): Bitmap = BitmapFactory.decodeByteArray(this, 0, size)

suspend fun ByteArray.saveImageInFile(uri: Uri): Boolean = toBitmap().saveImageInFile(uri)

/**
 * The file gets a new quality-100 JPEG of the decoded bytes from compress(maxSize), not those
 * bytes themselves.
 */
suspend fun Bitmap.saveImageCompressed(uri: Uri, maxSize: Int): Boolean =
    compress(maxSize)?.toBitmap()?.saveImageInFile(uri) ?: false

suspend fun Bitmap.saveImageInFile(uri: Uri, quality: Int = 100): Boolean = suspendCoroutine { continuation ->
    val file = uri.toFile()
    try {
        val outputStream = FileOutputStream(file, false)
        compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        outputStream.flush()
        outputStream.close()
        continuation.resume(true)
    } catch (e: IOException) {
        print(e.localizedMessage)
        continuation.resume(false)
    }
}

// Lowers the JPEG quality step by step until the encoded size is below maxSize bytes.
suspend fun Bitmap.compress(maxSize: Int): ByteArray? = suspendCoroutine { continuation ->
    var stream: ByteArrayOutputStream? = null
    var compressQuality = 100
    do {
        try {
            stream = ByteArrayOutputStream()
            compress(Bitmap.CompressFormat.JPEG, compressQuality, stream)
            // Quality goes 100, 85, 70, 55, 40, 25, 10. The first encoding under maxSize bytes is
            // returned, or the one at quality 10.
            compressQuality -= 15
            if ((stream.toByteArray()?.size ?: 0) >= maxSize && compressQuality >= 0) continue
            val result = stream.toByteArray()
            stream.close()
            stream.flush()
            continuation.resume(result)
        } catch (e: IOException) {
            print(e.localizedMessage)
            stream?.close()
            stream?.flush()
            // On an IOException the result is the quality-100 encoding from toByteArray, not a
            // reduced one.
            continuation.resume(toByteArray())
        }
        // Reached only after a resume; the continue above skips it to retry at lower quality.
        break
    } while (true)
}
