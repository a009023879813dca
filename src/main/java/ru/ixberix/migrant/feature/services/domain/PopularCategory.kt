/*
 * Holds a title, image, link and mnemonic string for one category.
 */
package ru.ixberix.migrant.feature.services.domain

data class PopularCategory(
    val title: String,
    val image: ServiceImage,
    val link: String,
    val mnemonic: String
)
