/*
 * Extension helpers for biometric screens: driving Lottie animations, showing or hiding views by
 * content, setting text from a nullable string resource, and turning camera frames into bitmaps.
 * Image.toBitmap packs the Y plane and plane 2 into an NV21 array, compresses it to JPEG and
 * decodes that back, and Bitmap.rotate can then turn the decoded result.
 */
package ru.ixberix.migrant.feature.biometria.extentions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.airbnb.lottie.LottieAnimationView
import java.io.ByteArrayOutputStream

/**
 * A null holder cancels playback and clears the drawable instead of keeping the previous
 * animation.
 */
fun LottieAnimationView.setAnimation(animation: LottieAnimationHolder?, autoPlay: Boolean = true) {
    if (animation != null) {
        repeatCount = animation.repeatCount
        // The holder stores a string resource id whose text is used as the asset file name given
        // to Lottie.
        setAnimation(context.getString(animation.assetFileName))
        if (autoPlay) {
            playAnimation()
        }
    } else {
        cancelAnimation()
        setImageDrawable(null)
    }
}

fun <TView : View, TContent> TView.applyOrHide(
    content: TContent?,
    block: TView.(TContent) -> Unit,
) = apply {
    // Visibility is set before the block runs, and null content hides the view with GONE so it
    // takes no layout space.
    visibility = if (content != null) View.VISIBLE else View.GONE
    if (content != null) {
        block(content)
    }
}
/**
 * A null resource id clears the text rather than leaving the old value.
 */
fun TextView.setText(@StringRes resId: Int?) {
    if (resId == null) {
        text = null
    } else {
        setText(resId)
    }
}

fun Image.toBitmap(): Bitmap {
    val yBuffer = planes[0].buffer
    // Only the Y plane and plane 2 are copied; plane 2's bytes are appended after the Y bytes as
    // the NV21 chroma section.
    val vuBuffer = planes[2].buffer

    val ySize = yBuffer.remaining()
    val vuSize = vuBuffer.remaining()

    val nv21 = ByteArray(ySize + vuSize)

    yBuffer.get(nv21, 0, ySize)
    vuBuffer.get(nv21, ySize, vuSize)

    val yuvImage = YuvImage(nv21, ImageFormat.NV21, this.width, this.height, null)
    val out = ByteArrayOutputStream()
    // The whole frame is encoded at JPEG quality 50 and then decoded, which is how the NV21 bytes
    // become a Bitmap.
    yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 50, out)
    val imageBytes = out.toByteArray()
    return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
}

/**
 * Rotation is about the origin with filtering on; createBitmap sizes the result to the rotated
 * bounds, so width and height swap for 90 degrees.
 */
fun Bitmap.rotate(degrees: Float): Bitmap {
    return Bitmap.createBitmap(
        this, 0, 0, width, height, Matrix().apply { postRotate(degrees) }, true
    )
}
