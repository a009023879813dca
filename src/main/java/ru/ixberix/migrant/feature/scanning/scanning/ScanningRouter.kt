/*
 * Injectable scanning router that takes no dependencies and declares no members.
 */
package ru.ixberix.migrant.feature.scanning.scanning

import javax.inject.Inject

class ScanningRouter @Inject constructor(

) {
}
