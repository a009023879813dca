/*
 * Tells whether an ElapItem allows several selections. Of the listed items only Regions does, and
 * with no else branch every new ElapItem entry needs its own branch here.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

internal fun ElapItem.isMultiSelect() = when (this) {
    ElapItem.Regions -> true
    ElapItem.Purpose -> false
    ElapItem.InDate -> false
    ElapItem.OutDate -> false
    ElapItem.Country -> false
    ElapItem.BirthCountry -> false
    ElapItem.ExpressEntry -> false
    ElapItem.DeferredId -> false
}
