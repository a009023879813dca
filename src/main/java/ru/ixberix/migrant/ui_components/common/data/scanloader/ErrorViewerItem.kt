/*
 * Marker subtype of PhotoViewerItem that adds no members of its own.
 */
package ru.ixberix.migrant.ui_components.common.data.scanloader

interface ErrorViewerItem : PhotoViewerItem
