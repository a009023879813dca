/*
 * Screen for editing two contour URLs. It fills both text fields from the view model's current
 * values and then pushes each later edit back into the matching field flow. The toolbar arrow and
 * system back both call the view model's back path, and the done button calls save.
 */
package ru.ixberix.migrant.feature.auth.screen.contour.custom

import androidx.activity.addCallback
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.ixberix.migrant.feature.auth.databinding.FragmentCustomContourSettingsBinding

@AndroidEntryPoint
internal class CustomContourFragment :
    Hilt_CustomContourFragment<FragmentCustomContourSettingsBinding, CustomContourViewModel>(
        FragmentCustomContourSettingsBinding::inflate
    ) {
    override val viewModel: CustomContourViewModel by viewModels()

    override fun FragmentCustomContourSettingsBinding.bindViews() {
        // The initial text is set before observeEditTextFields attaches its watchers, so filling
        // the fields does not echo the same value back into the flows.
        fccsTietEpguUrl.setText(viewModel.epguUrl.value)
        fccsTietEsiaUrl.setText(viewModel.esiaUrl.value)

        fccsToolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
        // The callback is tied to viewLifecycleOwner, so it is removed along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.onBackPressed()
        }

        fccsBtnDone.setOnClickListener { viewModel.saveContourUrls() }
        observeEditTextFields()
    }

    private fun observeEditTextFields() = withViewBinding {
        fccsTietEpguUrl.doAfterTextChanged { text ->
            viewModel.epguUrl.field.value = text.toString()
        }
        fccsTietEsiaUrl.doAfterTextChanged { text ->
            viewModel.esiaUrl.field.value = text.toString()
        }
    }
}
