/*
 * Holds the delimiter row placed between icon groups; the row carries no data, so binding leaves
 * the inflated view unchanged.
 */
package ru.ixberix.migrant.core.common.snackbar.adapter

import ru.ixberix.migrant.core.common.databinding.ItemSnackbarMessageDelimiterBinding
import ru.ixberix.migrant.core.common.snackbar.SnackBarItem
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class SnackBarMessageDelimiterViewHolder(binding : ItemSnackbarMessageDelimiterBinding) : BaseViewHolder<SnackBarItem>(binding) {
    override fun bindItem(item: SnackBarItem) {
        // do nothing
    }
}
