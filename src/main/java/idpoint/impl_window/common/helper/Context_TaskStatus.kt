/*
 * Produces cached, tinted and resized icons for each TaskStatus. On a cache miss,
 * getTaskStatusImage loads the status picture, fills it with the DO status colour when active or
 * NONE otherwise, fits it uncropped into taskStatusImageSize, and stores the result under a key
 * built from the status and the active flag.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.util.SizeF

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor

import iit.trustlib.kotlin.ResizeScale
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.filled
import iit.trustx.helper.resized

fun Context.getTaskStatusImage(status: TaskStatus, active: Boolean = false): Bitmap {
	val activeSuffix = if (active) "active" else ""
	val name         = "taskstatus${status}$activeSuffix"
	val sceneContext = this as SceneContext
	var img          = sceneContext.image(name)
	if (img != null) {
		return img
	}
	// The image is filled before it is resized, so the tint is applied at the asset's own
	// resolution.
	img = status.pictureFileName.let {
		assets.readGraphicImage(it)
	}.filled (
		fillColor = statusColor(if (active) StatusColor.DO else StatusColor.NONE),
		displayMetrics = resources.displayMetrics
	).resized(
		resizeSize = taskStatusImageSize,
		resizeScale = ResizeScale.Fit(cropped = false),
		displayMetrics = resources.displayMetrics
	)
	sceneContext.cacheImage(img, name)
	return img
}

val Context.taskStatusImageSize: SizeF
	get() = when ((this as SceneContext).metric) {
		Metric.NORMAL -> 46f
		Metric.WIDE   -> 54f
	}.let { dpToPxF(it) }.let { it / 2 }.equilateral

private val TaskStatus.pictureFileName: String
	get() = when (this) {
		TaskStatus.READY -> "TaskStatusReady.png"
		TaskStatus.WAIT -> "TaskStatusWait.png"
		TaskStatus.PROGRESS -> "TaskStatusProgress.png"
		TaskStatus.FAILURE -> "TaskStatusFailure.png"
	}
