/*
 * Shows the scanning start screen: a tap on the scan button is passed to the view model, and the
 * view model's full name flow is written into the screen's text while the view is visible.
 */
package ru.ixberix.migrant.feature.scanning.scanning

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.ixberix.migrant.feature.scanning.databinding.FragmentScanningBinding

/**
 * Start screen of navScanning (ScanDocRouter.showScanningScreen).
 */
@AndroidEntryPoint
class ScanningFragment
    : Hilt_ScanningFragment<FragmentScanningBinding, ScanningViewModel>(FragmentScanningBinding::inflate) {

    override val viewModel by viewModels<ScanningViewModel>()

    override fun FragmentScanningBinding.bindViews() {
        btnScan.setOnClickListener {
            viewModel.onScanClicked()
        }
        val fullName = viewModel.fullName
        val owner = viewLifecycleOwner
        // Collection runs in the view's lifecycle scope and only while STARTED, so it stops when
        // the view stops or is destroyed and restarts with a fresh collection.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                fullName.collect { txtScanDoc.text = it }
            }
        }
    }
}
