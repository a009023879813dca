/*
 * Models the rows of the personal documents list as a closed set of variants, and each variant
 * carries a PersonalDocumentItemType category.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments.adapter

sealed interface PersonalDocumentListItem {
    val type: PersonalDocumentItemType

    data class Loading(
        override val type: PersonalDocumentItemType = PersonalDocumentItemType.LOADING
    ): PersonalDocumentListItem
    /**
     * restricted and restrictionsText default to false and null, so a plain trips row needs only
     * text and icon.
     */
    data class Trips(
        val text: String,
        val icon: Int,
        val restricted: Boolean = false,
        val restrictionsText: String? = null,
        override val type: PersonalDocumentItemType = PersonalDocumentItemType.TRIPS
    ): PersonalDocumentListItem

    /**
     * Data is the only variant with no default type, so the caller picks the category it stands
     * for, such as SNILS or INN.
     */
    data class Data(
        val text: String,
        val icon: Int,
        override val type: PersonalDocumentItemType
    ): PersonalDocumentListItem

    data class Passport(
        val text: String,
        val info: String?,
        val icon: Int,
        override val type: PersonalDocumentItemType = PersonalDocumentItemType.PASSPORT
    ): PersonalDocumentListItem
}
