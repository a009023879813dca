/*
 * Three express entry reasons, parsed from strings by name, ignoring case.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

enum class ExpressEntryType {
    RelationDeath,
    Disease,
    Therapy;
}
