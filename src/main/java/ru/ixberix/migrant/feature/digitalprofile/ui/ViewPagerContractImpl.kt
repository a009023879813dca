/*
 * Holds one mutable positionChanged flag for ViewPagerContract, starting false.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui

internal class ViewPagerContractImpl: ViewPagerContract {
    override var positionChanged: Boolean = false
}
