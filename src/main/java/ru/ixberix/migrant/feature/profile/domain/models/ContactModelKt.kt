/*
 * Looks up a ContactType by exact, case-sensitive name. Unmatched strings such as "phone" yield
 * Email.
 */
@file:JvmName("ContactModelKt")

package ru.ixberix.migrant.feature.profile.domain.models

fun String.toContactType(): ContactType = ContactType.entries.find { it.name == this } ?: ContactType.Email
