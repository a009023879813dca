package idpoint.impl_window.window.registration.wizard

import androidx.fragment.app.Fragment

import idpoint.impl_window.common.helper.resultRequestKey

/**
 * Result keys are scoped to the fragment through resultRequestKey.
 */
private val Fragment.userHintPocketKey: String get() = resultRequestKey("USER_HINT_POCKET")
private val Fragment.userHintResultKey: String get() = resultRequestKey("USER_HINT_RESULT")
