/*
 * Closed set of ways to present a file: an info entry with an optional name, plain text, or an
 * image or document drawn from a MultiImageSource, each wrapping one value.
 */
package idpoint.impl_window.common.common

import iit.trustx.multiimageview.MultiImageSource

sealed interface FilePresentation {

    @JvmInline value class Info(
        val fileName: String? = null
    ) : FilePresentation

    @JvmInline value class Text(
        val text: String
    ) : FilePresentation

    @JvmInline value class Image(
        val source: MultiImageSource
    ) : FilePresentation

    @JvmInline value class Document(
        val source: MultiImageSource
    ) : FilePresentation

}
