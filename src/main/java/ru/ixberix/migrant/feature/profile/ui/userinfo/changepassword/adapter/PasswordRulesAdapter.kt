/*
 * Shows a list of password rules with one kind of row. onCreateViewHolder ignores viewType and
 * hands off to takeViewHolder, so both paths build the same PasswordRuleViewHolder from the same
 * inflated layout.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.feature.profile.databinding.ItemPasswordHelpBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

/**
 * Список правил пароля с отметкой выполнения каждого. Строки не кликабельны.
 */
class PasswordRulesAdapter : BaseVBAdapter<BaseViewHolder<PasswordRuleListItem>, PasswordRuleListItem>() {

    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<PasswordRuleListItem> {
        return PasswordRuleViewHolder(
            ItemPasswordHelpBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PasswordRuleListItem> {
        // viewType is ignored because every rule row uses the same layout.
        return takeViewHolder(parent)
    }
}
