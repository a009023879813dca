/*
 * Identifies each child field: the personal fields come first, then the document fields.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

enum class ChildInfoItemType {
    Name,
    Surname,
    Patronomic,
    BirthDay,
    Gender,

    Serial,
    Number,
    IssuedDate,
    IssuedBy,
    ValidUntilDate,
    Nationality,
    BirthPlace,
}
