/*
 * Builds and caches the round badge bitmaps for each Sticker and says which stickers count as
 * active. getStickerImage first looks in the SceneContext image cache and, on a miss, fills a
 * coloured oval, punches the sticker's picture shape out of it, and stores the result. The size
 * comes from the scene's Metric and the colour comes from stickerColor. Every entry point casts
 * the Context to SceneContext, so it throws ClassCastException if called with any other Context.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.SizeF

import idpoint.domain_presentation.common.Sticker
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.TextColor

import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.withAlpha

/**
 * Only BLANK, WAIT and PROGRESS are active; the other four stickers report false.
 */
val Sticker.isActive: Boolean
	get() = when (this) {
		Sticker.CANCEL  -> false
		Sticker.DISABLE -> false
		Sticker.BLANK   -> true
		Sticker.READY   -> false
		Sticker.FAILURE -> false
		Sticker.WAIT    -> true
		Sticker.PROGRESS -> true
	}

/**
 * CANCEL and DISABLE share the slave text colour at half alpha, and BLANK and PROGRESS share the
 * NONE status colour.
 */
fun Context.stickerColor(sticker: Sticker): Int =
		when (sticker) {
			Sticker.CANCEL   -> textColor(TextColor.SLAVE).withAlpha(0.5f)
			Sticker.DISABLE  -> textColor(TextColor.SLAVE).withAlpha(0.5f)
			Sticker.BLANK    -> statusColor(StatusColor.NONE)
			Sticker.READY    -> statusColor(StatusColor.OK)
			Sticker.FAILURE  -> statusColor(StatusColor.STOP)
			Sticker.WAIT     -> statusColor(StatusColor.NOTE)
			Sticker.PROGRESS -> statusColor(StatusColor.NONE)
		}

fun Context.getStickerImage(sticker: Sticker, inTextMode: Boolean = false): Bitmap {
	val suffixOfTextMode = if (inTextMode) "text" else ""
	// The cache key joins the sticker's string form with the mode suffix, so the plain and
	// text-mode badges of one sticker are cached separately.
	val name = "sticker$sticker$suffixOfTextMode"
	val sceneContext = this as SceneContext
	var img = sceneContext.image(name)
	if (img != null) {
		return img
	}
	val size = stickerImageSize
	img = createStickerBitmap(
			size = size,
			picture = assets.readGraphicImage(sticker.pictureFileName),
			backgroundColor = if (inTextMode) statusTextColor() else stickerColor(sticker))
	sceneContext.cacheImage(img, name)
	return img
}

val Context.stickerImageSize: SizeF
	get() = when ((this as SceneContext).metric) {
		Metric.NORMAL -> DPSize(16f, 14f)
		Metric.WIDE   -> DPSize(22f, 20f)
	}.let { dpToPxF(it.height) }.equilateral

private val Sticker.pictureFileName: String
	get() = when (this) {
		Sticker.CANCEL   -> {
			"StickerCancel.png"
		}
		Sticker.DISABLE  -> {
			"StickerCancel.png"
		}
		Sticker.BLANK    -> {
			"StickerReady.png"
		}
		Sticker.READY    -> {
			"StickerReady.png"
		}
		Sticker.FAILURE  -> {
			"StickerFailure.png"
		}
		Sticker.WAIT     -> {
			"StickerWait.png"
		}
		Sticker.PROGRESS -> {
			"StickerProgress.png"
		}
	}

private fun createStickerBitmap(size: SizeF, picture: Bitmap, backgroundColor: Int): Bitmap {
	val bm = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
	val c  = Canvas(bm)

	val rect = RectF(0f, 0f, size.width, size.height)
	// Shrinking by one pixel per side keeps the anti-aliased oval edge inside the bitmap.
	rect.inset(1f, 1f)

	// draw ellipse
	val paint1 = Paint(Paint.ANTI_ALIAS_FLAG)
	paint1.style = Paint.Style.FILL
	paint1.color = backgroundColor
	c.drawOval(rect, paint1)

	// draw alpha
	val paint2 = Paint(Paint.ANTI_ALIAS_FLAG)
	// XOR leaves the oval colour only where the picture is transparent, so the picture's shape
	// becomes a see-through cut-out.
	paint2.xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)
	val alphaChannel = picture.extractAlpha()
	// A null source rect scales the whole alpha mask into the inset rectangle, whatever the
	// picture's own size.
	c.drawBitmap(alphaChannel, null, rect, paint2)

	return bm
}
