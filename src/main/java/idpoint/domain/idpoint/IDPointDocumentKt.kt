/*
 * Adds two checks over documents with signing info, where technical documents make a list
 * autosigned but never make it rejectable.
 */
@file:JvmName("IDPointDocumentKt")

package idpoint.domain.idpoint

/**
 * An empty list yields false here and in the check below.
 */
val List<IDPointDocumentWithSigningInfo>.containsRejectableDocuments: Boolean
    get() = any { document ->
        document.signingInfo.isRejectable && !document.document.isTechnical
    }

val List<IDPointDocumentWithSigningInfo>.containsAutosignedDocuments: Boolean
    get() = any { it.document.isTechnical }
