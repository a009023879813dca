/*
 * Enumerates five file kinds: ANY alongside image, PDF, text and TIFF.
 */
package idpoint.impl_window.common.common

enum class FileType {
    ANY, IMAGE, PDF, TEXT, TIFF
}
