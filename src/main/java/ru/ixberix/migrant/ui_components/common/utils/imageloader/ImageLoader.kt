/*
 * Holds one shared ImageLoaderBuilder, so every builder() call returns that same instance.
 */
package ru.ixberix.migrant.ui_components.common.utils.imageloader

object ImageLoader {
    private val imageLoaderBuilder = ImageLoaderBuilder()
    fun builder(): ImageLoaderBuilder {
        return imageLoaderBuilder.builder()
    }
}
