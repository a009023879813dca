/*
 * Encodes a non-empty string as a QR code and scales its module grid into a BitMatrix for the
 * ZXing Writer contract. Both encode overloads end in the five-argument one. It checks the input,
 * reads error correction and margin from the hints, has the ZXing Encoder build the code, and
 * passes the code to renderResult.
 */
package ru.ixberix.migrant.feature.digitalprofile.utils

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder
import com.google.zxing.qrcode.encoder.QRCode

class QRCodeGenerator : Writer {
    companion object {
        private const val QUIET_ZONE_SIZE = 4

        // Scales the QR matrix to the requested size and centres it inside the quiet zone.
        private fun renderResult(code: QRCode, width: Int, height: Int, quietZone: Int): BitMatrix {
            val input = code.matrix ?: throw IllegalStateException()
            val inputWidth = input.width
            val inputHeight = input.height
            val padding = quietZone * 2
            val qrWidth = inputWidth + padding
            val qrHeight = inputHeight + padding
            val outputWidth = width.coerceAtLeast(qrWidth)
            val outputHeight = height.coerceAtLeast(qrHeight)
            // Each module becomes a square of this many pixels, the largest whole scale that fits
            // both axes; for a 21-module code, quiet zone 4 and a 200x200 request, qrWidth is 29
            // and multiple is 200 / 29 = 6.
            val multiple = (outputWidth / qrWidth).coerceAtMost(outputHeight / qrHeight)
            var output: BitMatrix
            var topPadding: Int
            var leftPadding: Int
            // With no quiet zone the output is exactly the scaled code, so a 21-module code at
            // multiple 9 gives 189x189 even when 200x200 was asked for.
            if (quietZone == 0) {
                output = BitMatrix(inputWidth * multiple, inputHeight * multiple)
                topPadding = 0
                leftPadding = 0
            } else {
                // Leftover space is split evenly, so in the 21-module example leftPadding is (200
                // - 126) / 2 = 37.
                leftPadding = (outputWidth - inputWidth * multiple) / 2
                topPadding = (outputHeight - inputHeight * multiple) / 2
                output = BitMatrix(outputWidth, outputHeight)
            }

            var inputY = 0
            while (inputY < inputHeight) {
                var inputX = 0
                var outputX = leftPadding

                while (inputX < inputWidth) {
                    val bin = input[inputX, inputY].toInt()
                    if (bin == 1) {
                        output.setRegion(outputX, topPadding, multiple, multiple)
                    }
                    inputX += 1
                    outputX += multiple
                }
                ++inputY
                // topPadding doubles as the output row cursor, moving down one scaled row per
                // input row.
                topPadding += multiple
            }
            return output
        }
    }

    override fun encode(contents: String, format: BarcodeFormat, width: Int, height: Int): BitMatrix {
        return encode(contents, format, width, height, null)
    }

    override fun encode(
        contents: String?,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        hints: MutableMap<EncodeHintType, *>?,
    ): BitMatrix {
        contents.takeUnless{it.isNullOrEmpty()} ?: throw IllegalArgumentException("Found empty contents")

        if (format != BarcodeFormat.QR_CODE) {
            throw IllegalArgumentException("Can only encode QR_CODE, but got $format")
        }

        // Zero passes, because coerceAtLeast then raises each side to the code plus its quiet
        // zone.
        if (width < 0 || height < 0) {
            throw IllegalArgumentException("Requested dimensions are too small: ${width}x$height")
        }

        var errorCorrectionLevel: ErrorCorrectionLevel = ErrorCorrectionLevel.L
        var quietZone = QUIET_ZONE_SIZE
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // The hint is read through toString, so an ErrorCorrectionLevel or its name string
                // both work, and anything else makes valueOf throw.
                errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints[EncodeHintType.ERROR_CORRECTION].toString())
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                quietZone = hints[EncodeHintType.MARGIN].toString().toInt()
            }
        }

        val code = Encoder.encode(contents,errorCorrectionLevel,hints)

        return renderResult(code,width,height,quietZone)
    }
}
