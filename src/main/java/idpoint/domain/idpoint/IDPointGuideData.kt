/*
 * Holds optional title, text and file path values, all defaulting to null.
 */
package idpoint.domain.idpoint

data class IDPointGuideData(val title: String? = null,
                            val text: String? = null,
                            val filePath: String? = null)
