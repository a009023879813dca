/*
 * Supplies the text size, typeface and grainy background bitmap for the candidate view, all sized
 * by the scene metric. The bitmap is built on the first request and cached in the scene under a
 * fixed key. Later calls return the copy that scene.image finds.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.SizeF
import android.util.TypedValue
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import iit.trustx.dp.DPSize
import iit.trustx.helper.createWhiteNoiseBitmap
import iit.trustx.helper.dpToPxF

/**
 * These values are sp and are converted below with COMPLEX_UNIT_SP.
 */
internal val Context.candidateTextSize: Float get() = when ((this as SceneContext).metric) {
	Metric.NORMAL -> 48f
	Metric.WIDE -> 56f
}

internal val Context.candidateTextTypeface: Typeface
	get() = runCatching {
	Typeface.create("sans-serif-medium", Typeface.BOLD)
}.getOrNull() ?: Typeface.DEFAULT_BOLD

// Generated once and cached in the scene
internal val Context.candidateBackgroundImage: Bitmap get() = (this as SceneContext).let { scene ->
	scene.image(CandidateBackground) ?: createWhiteNoiseBitmap(
		candidateBackgroundImageSize,
		grainSize = dpToPxF(DPSize(2f, 2f)),
		grainColor = backgroundColor(BackgroundColor.HELPER)
	).also { scene.cacheImage(it, CandidateBackground) }
}

/**
 * The width is 320 or 370 dp. The height is the larger of three times the text size in sp and
 * twice 46 or 54 dp. For example, NORMAL at font scale 1 gives max(144, 92), so 144 dp worth of
 * pixels.
 */
private val Context.candidateBackgroundImageSize: SizeF get() {
	val metric = (this as SceneContext).metric
	return SizeF(
		dpToPxF(
			when (metric) {
				Metric.NORMAL -> 320f
				Metric.WIDE -> 370f
			}
		), maxOf(
			3 * TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, candidateTextSize, resources.displayMetrics
			),
			2 * dpToPxF(
				when (metric) {
					Metric.NORMAL -> 46f
					Metric.WIDE -> 54f
				}
			)
		)
	)
}

private const val CandidateBackground = "candidateBackground"
