/*
 * Binds the scan-document screen: a button click asks the view model to open the scanning screen,
 * while the view model's fullName stream fills the screen's text.
 */
package ru.ixberix.migrant.feature.scandocuments.mainScanDocs

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.ixberix.migrant.feature.scandocuments.databinding.FragmentScanDocBinding

@AndroidEntryPoint
class ScanDocFragment
    : Hilt_ScanDocFragment<FragmentScanDocBinding, ScanDocViewModel>(FragmentScanDocBinding::inflate) {

    override val viewModel by viewModels<ScanDocViewModel>()

    override fun FragmentScanDocBinding.bindViews() {

        btnScan.setOnClickListener {
            viewModel.showScanningScreen()
        }
        val fullName = viewModel.fullName
        // The view's lifecycle owner, not the fragment's, scopes the collection, so it is
        // cancelled when the view is destroyed and each value replaces the text.
        val owner = viewLifecycleOwner
        // Collect the name only while the view is at least STARTED
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                fullName.collect { txtScanDoc.text = it }
            }
        }
    }

}
