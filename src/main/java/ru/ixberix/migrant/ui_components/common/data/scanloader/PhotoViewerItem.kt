/*
 * Empty parent type, so one list can hold image, loading and error items.
 */
package ru.ixberix.migrant.ui_components.common.data.scanloader

interface PhotoViewerItem
