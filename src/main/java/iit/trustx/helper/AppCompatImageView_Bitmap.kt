package iit.trustx.helper

import android.graphics.Bitmap
import android.util.SizeF
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

@Suppress("unused")
internal fun AppCompatImageView.setBitmapImageAndFit(bitmap: Bitmap) {
	// Show the bitmap unscaled and measure the view to exactly the bitmap's size.

	scaleType = ImageView.ScaleType.CENTER
	setImageBitmap(bitmap)

	val widthSpec = View.MeasureSpec.makeMeasureSpec(bitmap.width, View.MeasureSpec.EXACTLY)
	val heightSpec = View.MeasureSpec.makeMeasureSpec(bitmap.height, View.MeasureSpec.EXACTLY)
	// EXACTLY specs force the measured size to the bitmap's pixel size, and CENTER keeps the image
	// itself unscaled.
	measure(widthSpec, heightSpec)
	// Do not call layout or invalidate here.
}

@Suppress("unused")
internal fun AppCompatImageView.setBitmapSizeAndFit(size: SizeF) {
	// See setBitmapImageAndFit.

	scaleType = ImageView.ScaleType.CENTER

	// Float sizes are truncated toward zero, so 10.9 by 20.5 measures as 10 by 20.
	val widthSpec = View.MeasureSpec.makeMeasureSpec(size.width.toInt(), View.MeasureSpec.EXACTLY)
	val heightSpec = View.MeasureSpec.makeMeasureSpec(size.height.toInt(), View.MeasureSpec.EXACTLY)
	measure(widthSpec, heightSpec)
	// Do not call layout or invalidate here.
}
