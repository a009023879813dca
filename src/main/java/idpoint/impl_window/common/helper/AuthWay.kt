/*
 * Enumerates three authentication ways: AGENT, EBS and PASSPORT.
 */
package idpoint.impl_window.common.helper

enum class AuthWay { AGENT, EBS, PASSPORT }
