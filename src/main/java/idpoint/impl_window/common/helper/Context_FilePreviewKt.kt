/*
 * Builds a file preview from a Context by passing itself to File.buildPreview.
 */
package idpoint.impl_window.common.helper

import android.content.Context

import iit.trustlib.kotlin.PreviewSizeAndScaling

import java.io.File

fun Context.filePreview(file: File, sizeAndScaling: PreviewSizeAndScaling) = file.buildPreview(sizeAndScaling, this)
