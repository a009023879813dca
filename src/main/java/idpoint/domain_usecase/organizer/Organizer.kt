package idpoint.domain_usecase.organizer

import idpoint.domain_presentation.common.EntityPresenter

/**
 * Оболочка организатора.
 */
interface Organizer: EntityPresenter
