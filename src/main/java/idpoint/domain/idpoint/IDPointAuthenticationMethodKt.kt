/*
 * isNull is true only when both title and details are null; one present field makes it false.
 */
@file:JvmName("IDPointAuthenticationMethodKt")

package idpoint.domain.idpoint

fun IDPointAuthenticationMethodDescription.isNull() = title == null && details == null
