package idpoint.impl_window.common.helper

/**
 * This value as [T], or null when it is not one.
 */
inline fun <reified T> Any?.safeAs(): T? = this as? T

/**
 * This value as [T]; throws ClassCastException when it is not one.
 */
inline fun <reified T> Any?.cast(): T = this as T
