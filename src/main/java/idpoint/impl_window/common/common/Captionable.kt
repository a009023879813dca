/*
 * Marks a type as carrying a mutable, nullable caption string.
 */
package idpoint.impl_window.common.common

interface Captionable {
    var caption: String?
}
