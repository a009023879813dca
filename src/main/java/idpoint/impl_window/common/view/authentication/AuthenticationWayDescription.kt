/*
 * Holds the image, texts and optional way shown in one authentication row; a null way leaves the
 * row disabled.
 */
package idpoint.impl_window.common.view.authentication

import idpoint.domain_presentation.common.AuthenticationWay
import idpoint.impl_window.common.helper.AuthWay

data class AuthenticationWayDescription(
    val image: AuthWay? = null,
    val title: String,
    val details: String,
    val label: String,
    val way: AuthenticationWay?,
)
