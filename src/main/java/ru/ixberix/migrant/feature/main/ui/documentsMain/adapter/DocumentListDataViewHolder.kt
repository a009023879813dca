/*
 * Binds one document entry into a row, switching between a normal and a greyed-out look and
 * passing the bound entry to the click callback.
 */
package ru.ixberix.migrant.feature.main.ui.documentsMain.adapter

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import ru.ixberix.migrant.feature.main.databinding.ItemDocumentListDataBinding
import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class DocumentListDataViewHolder(
    private val viewBinding: ItemDocumentListDataBinding,
    private val onItemClick: (DocumentListItem.Data) -> Unit,
) : BaseViewHolder<DocumentListItem>(viewBinding) {

    /**
     * Read once at construction so an enabled row can restore the original colours after a
     * recycled disabled row overwrote them.
     */
    private val defaultTitleColors = viewBinding.tvTitle.textColors

    override fun bindItem(item: DocumentListItem) {
        // Loading entries are skipped; the adapter gives this holder only Data entries.
        if (item !is DocumentListItem.Data) return
        viewBinding.apply {

            if (!item.isEnabled) {
                yesCard.isEnabled = false
                tvTitle.setTextColor(resources.getColor(R.color.dark_gray_disabled, null))
                // Tints a newly created drawable rather than the shared resource; if creation
                // returns null, the icon is cleared.
                val icon = VectorDrawableCompat.create(resources, item.icon, null)
                icon?.setTint(resources.getColor(R.color.dark_gray_disabled))
                ivIcon.setImageDrawable(icon)
            } else {
                yesCard.isEnabled = true
                tvTitle.setTextColor(defaultTitleColors)
                ivIcon.setImageResource(item.icon)
            }
            tvTitle.text = item.text

            // Set again on every bind so a recycled row reports its current entry.
            root.setOnClickListener { onItemClick.invoke(item) }
        }
    }

}
