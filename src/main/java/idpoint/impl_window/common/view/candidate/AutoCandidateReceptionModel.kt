/*
 * Pairs a generated password with whether the user confirmed saving it.
 */
package idpoint.impl_window.common.view.candidate

data class AutoCandidateReceptionModel(val candidate: String, var isReceipt: Boolean = false)
