/*
 * View model for the screen that starts document scanning: it exposes a read-only name flow that
 * starts as null and passes navigation to ScanDocRouter.
 */
package ru.ixberix.migrant.feature.scandocuments.mainScanDocs

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel

class ScanDocViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: ScanDocRouter
) : BaseViewModel(baseDependencies) {

    private val _fullName = MutableStateFlow<String?>(null)
    val fullName = _fullName.asStateFlow()


    /**
     * Delegates straight to the router, so the view model keeps no navigation logic of its own.
     */
    fun showScanningScreen() {
        router.showScanningScreen()
    }
}
