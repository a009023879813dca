/*
 * Carries a result request key string in a Fragment's arguments. The Bundle getter gives null when
 * the key is absent, while the Fragment getter gives an empty string.
 */
package idpoint.impl_window.common.helper

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

internal const val RESULT_REQUEST_KEY_ARGUMENT = "RESULT_REQUEST_KEY_ARGUMENT"

internal fun bundleWithResultRequestKey(resultRequestKey: String) =
	bundleOf(RESULT_REQUEST_KEY_ARGUMENT to resultRequestKey)

internal var Bundle.resultRequestKey
	get() = getString(RESULT_REQUEST_KEY_ARGUMENT)
	set(value) =
		putString(RESULT_REQUEST_KEY_ARGUMENT, value)

internal val Fragment.resultRequestKey get() = arguments?.getString(RESULT_REQUEST_KEY_ARGUMENT).orEmpty()
