/*
 * Joins the non-null address parts with ", " in a fixed order, zip code first and apartment last,
 * into one display line.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain.edo.EdoFormAddress
import idpoint.impl_window.common.common.regionOf

fun EdoFormAddress.toPresentation(): String? {
    // A separator is added only after existing text, so zip "101" plus street "A" gives "101, A".
    var result = ""
    zipCode?.let { zipCode ->
        if (result.isNotEmpty()) result += ", "
        result += zipCode
    }
    regionCode?.let { regionCode ->
        if (result.isNotEmpty()) result += ", "
        // An integer region code is shown via regionOf's presentation; otherwise the raw code is
        // kept.
        result += (regionCode.toIntOrNull()?.let(::regionOf)?.presentation ?: regionCode)
    }
    district?.let { district ->
        if (result.isNotEmpty()) result += ", "
        result += district
    }
    city?.let { city ->
        if (result.isNotEmpty()) result += ", "
        result += city
    }
    locality?.let { locality ->
        if (result.isNotEmpty()) result += ", "
        result += locality
    }
    street?.let { street ->
        if (result.isNotEmpty()) result += ", "
        result += street
    }
    building?.let { building ->
        if (result.isNotEmpty()) result += ", "
        result += building
    }
    corps?.let { corps ->
        if (result.isNotEmpty()) result += ", "
        result += corps
    }
    apartment?.let { apartment ->
        if (result.isNotEmpty()) result += ", "
        result += apartment
    }
    // With every part null the result is null, not an empty string.
    return result.takeIf { it.isNotEmpty() }
}
