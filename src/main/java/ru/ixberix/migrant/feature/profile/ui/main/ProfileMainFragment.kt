/*
 * Inflates FragmentProfileBinding and sends button clicks to a fragment-scoped view model that
 * Hilt supplies, which then handles navigation.
 */
package ru.ixberix.migrant.feature.profile.ui.main

import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.ixberix.migrant.feature.profile.databinding.FragmentProfileBinding

@AndroidEntryPoint
class ProfileMainFragment :
    Hilt_ProfileMainFragment<FragmentProfileBinding, ProfileMainViewModel>(FragmentProfileBinding::inflate) {

    override val viewModel: ProfileMainViewModel by viewModels()

    override fun FragmentProfileBinding.bindViews() {
        // The click only delegates; routing happens in the view model's router.
        btn.setOnClickListener { viewModel.goToUserInfo() }
    }
}
