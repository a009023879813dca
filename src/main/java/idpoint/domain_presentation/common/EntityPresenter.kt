package idpoint.domain_presentation.common

/**
 * Extends Presenter with a read-only Entity value that every implementer must supply.
 */
interface EntityPresenter : Presenter {
	val entity: Entity
}
