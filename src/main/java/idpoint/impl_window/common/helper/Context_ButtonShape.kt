/*
 * Builds button clip paths and view outlines with a corner radius set by the scene metric. On API
 * 33 and newer both use createButtonPath. Older versions draw a rounded rectangle, and the outline
 * truncates the rect's edges to whole pixels.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import iit.trustx.helper.dpToPx

// API 33+ gets the custom button path, older versions a plain rounded rect
internal fun Context.buttonShapePath(rect: RectF): Path =
	if (Build.VERSION.SDK_INT >= 33) createButtonPath(rect, buttonShapeCornerRadius)
	else Path().apply {
		addRoundRect(rect, buttonShapeCornerRadius, buttonShapeCornerRadius, Path.Direction.CCW)
	}

internal fun Outline.setButtonShape(context: Context, rect: RectF) {
	if (Build.VERSION.SDK_INT >= 33) {
		setPath(context.buttonShapePath(rect))
	} else setRoundRect(
		rect.left.toInt(),
		rect.top.toInt(),
		rect.right.toInt(),
		rect.bottom.toInt(),
		context.buttonShapeCornerRadius
	)
}

/**
 * The radius is 46 or 54 dp converted to px and then halved, so NORMAL gives 23 dp worth of
 * pixels. It throws ClassCastException when the context is not a SceneContext.
 */
internal val Context.buttonShapeCornerRadius: Float get() = dpToPx(
	when ((this as SceneContext).metric) {
		Metric.NORMAL -> 46f
		Metric.WIDE -> 54f
	}
).toFloat() / 2
