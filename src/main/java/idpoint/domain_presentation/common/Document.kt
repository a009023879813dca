/*
 * Groups an optional title with optional visual, source and signature remote files.
 */
package idpoint.domain_presentation.common

import iit.trustlib.kotlin.RemoteFile

/**
 * Equality and hashing use all four fields, and any of them may be null.
 */
data class Document(val title: String?,
                    val visualFile: RemoteFile?,
                    val sourceFile: RemoteFile?,
                    val signatureFile: RemoteFile?)
