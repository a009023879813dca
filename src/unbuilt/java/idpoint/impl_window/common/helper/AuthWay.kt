package idpoint.impl_window.common.helper

/**
 * Reordering the constants changes their ordinals and compareTo results.
 */
internal enum class AuthWay { AGENT, EBS, PASSPORT }
