/*
 * Declares a single start() callback that takes and returns nothing.
 */
package ru.ixberix.migrant.ui_components.common.utils.imageloader

interface ImageLoaderConnectorListener {
    fun start()
}
