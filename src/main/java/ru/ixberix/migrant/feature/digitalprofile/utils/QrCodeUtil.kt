/*
 * Produces Android bitmaps for a QR code in two ways: by rendering a string through
 * QRCodeGenerator into black and white pixels, or by decoding a Base64 image. Both return null
 * instead of throwing on failure.
 */
package ru.ixberix.migrant.feature.digitalprofile.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

fun generateQRBitmap(
    input: String?,
    width: Int,
    height: Int,
    margin:Int = 0
): Bitmap? {
    try {
        val hints = mutableMapOf<EncodeHintType,Any>()
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.L
        // With the default margin of 0 the bitmap is sized to a whole multiple of the module
        // count, not to width and height.
        hints[EncodeHintType.MARGIN] = margin
        val codeWriter = QRCodeGenerator()
        val matrix = codeWriter.encode(input,
            BarcodeFormat.QR_CODE,
            width,
            height,
            hints
        )
        val matrixWidth = matrix.width
        val matrixHeight = matrix.height
        val pixels = IntArray(matrixWidth * matrixHeight)
        var offset = 0
        // Pixels are packed row by row, with offset equal to y times the matrix width, as
        // createBitmap expects.
        for (y in 0 until matrixHeight) {
            for (x in 0 until matrixWidth) {
                pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
            offset += matrixWidth
        }
        return Bitmap.createBitmap(pixels, matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888)
    } catch (e: Exception) {
        return null
    }
}

fun generateQRBitmapViaBase64(base64String: String?): Bitmap? {
    try {
        val decodedString = Base64.decode(base64String,Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decodedString,0,decodedString.size)
    } catch (e: Exception) {
        return null
    }
}
