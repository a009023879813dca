/*
 * Lists the two icon kinds, CONTRACTOR and OPERATOR.
 */
package idpoint.impl_window.common.helper

enum class EdoIcon { CONTRACTOR, OPERATOR }
