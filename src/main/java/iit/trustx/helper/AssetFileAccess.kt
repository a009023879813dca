/*
 * Opens the named asset on every access call, passes the stream to the body and closes it
 * afterwards, even when the body throws.
 */
package iit.trustx.helper

import android.content.res.AssetManager
import iit.trustlib.kotlin.ResourceAccess
import java.io.InputStream

internal data class AssetFileAccess(
	val assetManager: AssetManager, val fileName: String
): ResourceAccess {
	override fun <R> access(body: (InputStream) -> R): R {
		val input = assetManager.open(fileName)
		input.use {
			return body(input)
		}
	}
}
