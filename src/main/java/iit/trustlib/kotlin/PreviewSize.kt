/*
 * Describes a preview's width, height and scale as integers.
 */
package iit.trustlib.kotlin

data class PreviewSize(
    val width: Int,
    val height: Int,
    val scale: Int
)
