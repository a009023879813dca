/*
 * Gives each personal document category a text label; LOADING marks the placeholder row.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments.adapter

enum class PersonalDocumentItemType(
    val value: String
) {
    TRIPS("Поездки"),
    PASSPORT("Паспорт"),
    ADDRESS("Адреса"),
    SNILS("Снилс"),
    INN("Инн"),
    VISA("Визы"),
    LOADING("Loading");
}
