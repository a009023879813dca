/*
 * Carries a shared FileReference's integer identifier in a Bundle and retrieves the file from a
 * Fragment's arguments through extractFromSharing.
 */
package idpoint.impl_window.common.helper

import android.os.Bundle
import androidx.fragment.app.Fragment
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.root_fragment.helper.extractFromSharing
import iit.trustlib.kotlin.FileReference

private const val FILE_SHARING_IDENTIFIER_KEY = "FILE_SHARING_IDENTIFIER"

/**
 * A stored 0 counts as absent, because getInt returns 0 for a missing key. Setting null removes
 * the key.
 */
internal var Bundle.fileSharingIdentifier
	get() = getInt(FILE_SHARING_IDENTIFIER_KEY).takeIf { it != 0 }
	set(value) = if (value != null)
		putInt(FILE_SHARING_IDENTIFIER_KEY, value)
	else
		remove(FILE_SHARING_IDENTIFIER_KEY)

internal fun Fragment.extractFile() =
	arguments?.fileSharingIdentifier?.let { extractFromSharing(it) } as? FileReference

internal fun Fragment.extractFileNonNull() =
	extractFile() ?: requireContext().applicationContext.run { this as PresentationContextHost }.presentationContext.kit.file.reserveFile("dummy")
