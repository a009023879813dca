/*
 * Holds an address as a set of mutable, nullable fields so a form can edit it, and converts it to
 * and from EdoFormAddress. The region is kept as an EdoRegion, while EdoFormAddress carries only
 * its code. toMutableAddress wraps that bare code, whereas setFrom resolves it against a list of
 * known regions. toPresentation joins the fields into a single display line.
 */
package idpoint.impl_window.window.document_form.form_view

import idpoint.domain.edo.EdoFormAddress
import idpoint.domain.edo.EdoRegion

/**
 * Every field defaults to null, so MutableAddress() is an empty address. As a data class, equality
 * compares all nine fields.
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

inline fun EdoFormAddress.toMutableAddress() = MutableAddress(
    zipCode = zipCode,
    region = regionCode?.let { EdoRegion(it) },
    district = district,
    city = city,
    locality = locality,
    street = street,
    building = building,
    corps = corps,
    apartment = apartment,
)

inline fun MutableAddress.toEdoFormAddress() = EdoFormAddress(
    zipCode = zipCode,
    regionCode = region?.code,
    district = district,
    city = city,
    locality = locality,
    street = street,
    building = building,
    corps = corps,
    apartment = apartment,
)
/**
 * Overwrites every field in place, nulls included. A regionCode that no entry in regions matches
 * leaves region null, so that code is lost on the next toEdoFormAddress.
 */
inline fun MutableAddress.setFrom(address: EdoFormAddress, regions: List<EdoRegion>) {
    zipCode = address.zipCode
    region = address.regionCode?.let { code -> regions.firstOrNull { it.code == code } }
    district = address.district
    city = address.city
    locality = address.locality
    street = address.street
    building = address.building
    corps = address.corps
    apartment = address.apartment
}

// Joins the filled-in parts with ", "; null when nothing is filled in.
inline fun MutableAddress.toPresentation(): String? {
    // Each non-null field is appended in a fixed order, with a separator only once something has
    // already been written. For example, zipCode "123456", city "A" and street "B" give "123456,
    // A, B".
    var s = ""
    zipCode?.let {
        if (s.isNotEmpty()) s += ", "
        s += it
    }
    region?.let {
        if (s.isNotEmpty()) s += ", "
        s += it.name ?: it.code
    }
    district?.let {
        if (s.isNotEmpty()) s += ", "
        s += it
    }
    city?.let {
        if (s.isNotEmpty()) s += ", "
        s += it
    }
    locality?.let {
        if (s.isNotEmpty()) s += ", "
        s += it
    }
    street?.let {
        if (s.isNotEmpty()) s += ", "
        s += it
    }
    building?.let {
        if (s.isNotEmpty()) s += ", "
        s += it
    }
    corps?.let {
        if (s.isNotEmpty()) s += ", "
        s += it
    }
    apartment?.let {
        if (s.isNotEmpty()) s += ", "
        s += it
    }
    // Returns null rather than an empty string when every field is null.
    return if (s.isNotEmpty()) s else null
}
