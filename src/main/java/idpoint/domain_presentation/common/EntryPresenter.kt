package idpoint.domain_presentation.common

/**
 * Extends Presenter with a read-only Entry value that every implementer must supply.
 */
interface EntryPresenter : Presenter {
	val entry: Entry
}
