/*
 * Lets screens react to a reload; the default implementation does nothing.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui

interface DigitalProfileRefreshable {

    fun onDataReload() {}
}
