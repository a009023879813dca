/*
 * Owns one PassportScanning use case for the whole life of the view model, assembled from the
 * client identifier and passport. The use case reports its steps through stepObserver, which this
 * class forwards into passportScanningStep. beginScan and cancelScan forward to scan and cancel,
 * and the use case is closed when the view model is cleared.
 */
package idpoint.impl_window.window.passport_scanning

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.passport_scanning.PassportScanning
import idpoint.domain_usecase.passport_scanning.PassportScanningStep
import idpoint.impl_window.common.common.UseCaseApplication
import idpoint.impl_window.common.common.UseCaseViewModel
import idpoint.impl_window.common.common.UseCaseViewModelFactory
import iit.trustlib.kotlin.HardwareDetector

class PassportScanningViewModel(
    assembler: UseCaseAssembler,
    clientIdentifier: String,
    clientPassport: IDPointPassportData
) : UseCaseViewModel(assembler) {

    val passportScanningStep: LiveData<PassportScanningStep> = MutableLiveData()

    private val passportScanning: PassportScanning = assembler.assemblePassportScanning(clientIdentifier, clientPassport).apply {
        // The LiveData is exposed read-only and cast back to MutableLiveData here; assigning value
        // must happen on the main thread.
        stepObserver = { (passportScanningStep as MutableLiveData<PassportScanningStep>).value = it }
    }

    fun beginScan(passportDetector: HardwareDetector) {
        passportScanning.scan(passportDetector)
    }

    fun cancelScan() {
        passportScanning.cancel()
    }

    override fun onCleared() {
        super.onCleared()
        passportScanning.close()
    }

    class Factory(
        useCaseApplication: UseCaseApplication,
        private val clientIdentifier: String,
        private val clientPassport: IDPointPassportData
    ) : UseCaseViewModelFactory(useCaseApplication) {
        /**
         * Ignores modelClass and always builds a PassportScanningViewModel, so the unchecked cast
         * holds only when that class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PassportScanningViewModel(application.assembler, clientIdentifier, clientPassport) as T
        }
    }
}
