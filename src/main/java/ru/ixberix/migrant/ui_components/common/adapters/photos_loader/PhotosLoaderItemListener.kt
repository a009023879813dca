/*
 * Callbacks handed to the photo loader's view holders, plus a nullable horizontal scroll value.
 */
package ru.ixberix.migrant.ui_components.common.adapters.photos_loader

interface PhotosLoaderItemListener {
    var itemsScrollX: Int?
    fun onResetLoad()
    fun onItemClick(position: Int)
    fun onShowMenu(position: Int)
    fun onResetImage(position: Int)
    fun addFiles()
}
