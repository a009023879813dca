/*
 * Banner model that joins a url, image, title and mnemonic, and implements ItemServiceCategory.
 */
package ru.ixberix.migrant.feature.services.domain

data class ServiceBanner(
    val url: String,
    val image: ServiceImage,
    val title: String,
    val mnemonic: String
) : ItemServiceCategory
