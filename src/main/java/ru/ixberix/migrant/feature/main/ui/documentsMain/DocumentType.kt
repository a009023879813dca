/*
 * Categories of document tiles; the view model's click acts on only two of them.
 */
package ru.ixberix.migrant.feature.main.ui.documentsMain

enum class DocumentType {
    PersonalDocuments,
    Family,
    Transport,
    Health,
    Job,
    Education,
    Football
}
