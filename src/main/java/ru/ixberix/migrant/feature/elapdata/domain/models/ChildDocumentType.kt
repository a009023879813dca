/*
 * Lists the kinds of child document and maps text onto one of them.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

enum class ChildDocumentType {
    Passport,
    BirthCert,
    Other
}

/**
 * The name match ignores case: "birthcert" gives BirthCert, and unknown text such as "x" gives
 * Passport.
 */
fun String.toChildDocumentType(): ChildDocumentType =
    ChildDocumentType.entries.firstOrNull { it.name.equals(this, ignoreCase = true) }
        ?: ChildDocumentType.Passport
