/*
 * Editable ship reason: isEnabled starts false and every other field starts null.
 */
package idpoint.impl_window.window.document_form.form_view

import iit.trustlib.kotlin.Day

internal data class MutableShipReason(
	var isEnabled: Boolean = false,
	var name: String? = null,
	var number: String? = null,
	var date: Day? = null,
	var info: String? = null,
	var identifier: String? = null,
)
