/*
 * Decodes a bitmap from the assets' Graphic folder and closes the stream afterwards; open throws
 * IOException if the file is missing.
 */
package idpoint.impl_window.common.helper

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.io.use

fun AssetManager.readGraphicImage(graphicFileName: String): Bitmap =
	open("Graphic/$graphicFileName").use {
		BitmapFactory.decodeStream(it)
	}
