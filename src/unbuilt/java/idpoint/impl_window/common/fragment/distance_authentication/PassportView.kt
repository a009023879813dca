package idpoint.impl_window.common.fragment.distance_authentication

import idpoint.domain.idpoint.IDPointPassportData

/**
 * All three fields are required. A date counts as set if any of its year, month or day is
 * non-zero.
 */
internal fun IDPointPassportData.isNotEmpty(): Boolean {
    return this.number.length > 0
        && this.dayOfBirth.let { date ->
            date.year != 0 || date.month != 0 || date.day != 0
        }
        && this.expiryDate.let { date ->
            date.year != 0 || date.month != 0 || date.day != 0
        }
}
