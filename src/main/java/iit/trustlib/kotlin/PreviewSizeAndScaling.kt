/*
 * Combines a preview size with the resize scaling to apply to it.
 */
package iit.trustlib.kotlin

data class PreviewSizeAndScaling(
    val size: PreviewSize,
    val scaling: ResizeScale
)
