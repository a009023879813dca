package ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.adapter

import ru.ixberix.migrant.feature.profile.R
import ru.ixberix.migrant.feature.profile.databinding.ItemPasswordHelpBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

/**
 * Строка правила пароля: текст правила и значок его выполнения.
 */
class PasswordRuleViewHolder(
    private val binding: ItemPasswordHelpBinding
) : BaseViewHolder<PasswordRuleListItem>(binding) {

    override fun bindItem(item: PasswordRuleListItem) = with(binding) {
        iphTvTip.text = item.text
        // An unchecked rule shows the neutral badge rather than a failed one.
        iphIvBadge.setImageResource(
            when (item.valid) {
                null -> R.drawable.ic_badge_none
                true -> R.drawable.ic_badge_right
                false -> R.drawable.ic_badge_wrong
            }
        )
    }
}
