package idpoint.impl_window.window.document_form.form_view

import idpoint.domain.edo.EdoRegion

/**
 * Every field is nullable and defaults to null, so an address can start empty and be filled in
 * field by field.
 */
data class MutableAddress(
    var zipCode: String? = null,
    var region: EdoRegion? = null,
    var district: String? = null,
    var city: String? = null,
    var locality: String? = null,
    var street: String? = null,
    var building: String? = null,
    var corps: String? = null,
    var apartment: String? = null
)
