/*
 * Builds RecyclerView rows for Bank items with a single layout, passing the caller's click
 * callback into each TrustedBankViewHolder so the screen learns which row was tapped.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.ixberix.migrant.feature.profile.databinding.ItemTrustedBankBinding
import ru.ixberix.migrant.feature.profile.domain.models.Bank
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

/**
 * The callback receives a row position, not the Bank, so the caller must look the bank up in its
 * own list.
 */
internal class TrustedBankAdapter(
    private val onClickByBank: (pos: Int) -> Unit
): BaseVBAdapter<BaseViewHolder<Bank>, Bank>() {

    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<Bank> {
        return TrustedBankViewHolder(
            ItemTrustedBankBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            onClickByBank
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Bank> {
        return takeViewHolder(parent)
    }
}
