package idpoint.impl_common.helper

import idpoint.domain.idpoint.IDPointDocument
import idpoint.domain_presentation.common.Document

/**
 * Gets the presentation layer document model.
 */
fun IDPointDocument.toPresentation() = Document(
    title,
    (visual ?: file.takeUnless { isTechnical }),
    (file.takeIf { visual != null || isTechnical }),
    signature,
)

/**
 * Gets the presentation layer documents model.
 */
fun List<IDPointDocument>.toPresentation() = map { it.toPresentation() }
