/*
 * View model for the scanning screen, built from shared base dependencies, with a read-only name
 * flow that starts as null.
 */
package ru.ixberix.migrant.feature.scanning.scanning

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel

class ScanningViewModel @Inject constructor(
    baseDependencies: BaseDependencies
) : BaseViewModel(baseDependencies) {

    /**
     * Private mutable backing flow; only this class can change the exposed fullName.
     */
    private val _fullName = MutableStateFlow<String?>(null)
    val fullName = _fullName.asStateFlow()


    fun onScanClicked() {
    }
}
