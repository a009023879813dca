/*
 * Five loader states: DEFAULT, LOADING, SUCCESS, ERROR and EMPTY.
 */
package ru.ixberix.migrant.ui_components.common.data.scanloader

enum class PhotosLoaderState {
    DEFAULT,
    LOADING,
    SUCCESS,
    ERROR,
    EMPTY,
}
