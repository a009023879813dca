/*
 * Lists the dictionary kinds, which toDictionaryItem matches by name, ignoring case.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

enum class DictionariesType {
    Country,
    BirthCountry,
    IssuedCountry,
    Citizenship,
    Purpose,
    Regions
}
