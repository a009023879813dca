/*
 * first throws NoSuchElementException when no gender name matches, ignoring case.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

fun String.toGender() : Gender {
    return Gender.entries.first { it.name.equals(this, true) }
}
