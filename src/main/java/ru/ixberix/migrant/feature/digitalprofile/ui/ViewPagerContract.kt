/*
 * Contract for a mutable flag, which setPositionChanged in the presentation ViewModel sets to
 * true.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui

interface ViewPagerContract {

    var positionChanged: Boolean
}
