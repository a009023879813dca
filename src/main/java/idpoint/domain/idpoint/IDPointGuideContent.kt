/*
 * Holds guide content whose title, text and file all default to null, so callers set only what
 * they have.
 */
package idpoint.domain.idpoint

import iit.trustlib.kotlin.RemoteFile

data class IDPointGuideContent(
    val title: String? = null,
    val text: String? = null,
    val file: RemoteFile? = null,
)
