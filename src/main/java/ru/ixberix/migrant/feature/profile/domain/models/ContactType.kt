/*
 * The two kinds of contact channel a profile contact holds.
 */
package ru.ixberix.migrant.feature.profile.domain.models

enum class ContactType {
    Email,
    Phone
}
