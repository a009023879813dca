/*
 * Maps a ship reason between its editable form and a Pair of an enabled flag plus an
 * EdoFormShipReason.
 */
package idpoint.impl_window.window.document_form.form_view

import idpoint.domain.edo.EdoFormShipReason

/**
 * A disabled reason always passes, and an enabled one needs a non-empty name.
 */
internal fun MutableShipReason.isEnoughFill() =
	!isEnabled || !name.isNullOrEmpty()

internal fun Pair<Boolean, EdoFormShipReason>.toMutableShipReason(): MutableShipReason =
	MutableShipReason(
		first,
		second.name,
		second.number,
		second.date,
		second.info,
		second.identifier
	)

internal fun MutableShipReason.toEdoFormShipReason() =
	isEnabled to EdoFormShipReason(
		name,
		number,
		date,
		info,
		identifier
	)
