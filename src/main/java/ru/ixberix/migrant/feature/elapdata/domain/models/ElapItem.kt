/*
 * String.toElapItem parses these values by name, and DictionariesType.toElapItem maps dictionary
 * types onto four of them.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

enum class ElapItem {
    Purpose,
    InDate,
    OutDate,
    Regions,
    Country,
    BirthCountry,
    ExpressEntry,
    DeferredId
}
