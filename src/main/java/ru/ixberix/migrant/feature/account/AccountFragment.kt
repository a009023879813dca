/*
 * Account screen that inflates FragmentAccountBinding, gets AccountViewModel through Hilt's
 * viewModels delegate, and makes btnTest log the user out through that view model.
 */
package ru.ixberix.migrant.feature.account

import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.ixberix.migrant.feature.account.databinding.FragmentAccountBinding

@AndroidEntryPoint
class AccountFragment :
    Hilt_AccountFragment<FragmentAccountBinding, AccountViewModel>(FragmentAccountBinding::inflate) {

    override val viewModel: AccountViewModel by viewModels()

    override fun FragmentAccountBinding.bindViews() {
        btnTest.setOnClickListener { viewModel.logout() }

        viewModel
    }
}
