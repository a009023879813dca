/*
 * Binds one language row: the title, a fallback flag image when img is empty, and click and
 * checkbox listeners that both report the row's code.
 */
package ru.ixberix.migrant.feature.language.ui

import ru.ixberix.migrant.core.localization.ui.defaultLangImageResource
import ru.ixberix.migrant.feature.language.databinding.ItemLanguagesListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class LanguagesListViewHolder(
    private val viewBinding: ItemLanguagesListBinding,
    private val onItemClick: (String) -> Unit
) : BaseViewHolder<LanguagesListItem>(viewBinding) {

    override fun bindItem(item: LanguagesListItem) {
        viewBinding.title.text = item.title
        // A non-empty img sets no image here. When defaultLangImageResource returns null, a reused
        // holder keeps its previous image.
        if (item.img.isEmpty()) {
            item.code.defaultLangImageResource()?.let {
                viewBinding.image.setImageResource(it)
            }
        }

        viewBinding.root.setOnClickListener {
            onItemClick.invoke(item.code)
        }

        viewBinding.checkBox.apply {
            // сбрасываем прежний listener, чтобы установка isChecked его не вызвала
            setOnCheckedChangeListener { buttonView, isChecked -> }
            this.isChecked = item.isChecked
            // Only checking fires the callback, so unchecking a row reports nothing.
            setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) onItemClick.invoke(item.code)
            }
        }
    }
}
