/*
 * Binds a SnackBarMessage into one snackbar row: it sets the text and the icon's margins, gravity
 * and tint, then picks which of the icon, progress bar, close button and action button show. Group
 * position drives visibility: only the first item of a group shows its icon or progress bar and
 * its close button. Both buttons report the adapter position through onClickByCloseButton and also
 * run the item's actionCallback.
 */
package ru.obvera.core.presentation.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import ru.ixberix.migrant.core.common.databinding.ItemSnackbarMessageBinding
import ru.ixberix.migrant.core.common.snackbar.SnackBarItem
import ru.ixberix.migrant.core.common.snackbar.SnackBarMessage
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setViewMargin

internal class SnackBarMessageViewHolder(
    private val binding: ItemSnackbarMessageBinding,
    private val onClickByCloseButton: (Int) -> Unit
) : BaseViewHolder<SnackBarItem>(binding) {

    override fun bindItem(item: SnackBarItem) {
        // Items of any other SnackBarItem type leave the views as they are, so the recycled holder
        // keeps showing what it last bound.
        if (item !is SnackBarMessage) return

        with(binding) {
            with(ismTvMessage) {
                text = item.text
            }

            with(ismIvStatusIcon) {
                setImageResource(item.icon)
                (item.iconVerticalMarginRes
                    ?.let { it to it })
                    ?.let { (top, bottom) ->
                        setViewMargin(
                            marginTop = top,
                            marginBottom = bottom,
                        )
                        // One margin value goes to the top and bottom of both the icon and the
                        // progress bar; with no margin resource neither view's margins change, so
                        // margins from an earlier bound item stay.
                        ismPbProgress.setViewMargin(
                            marginTop = top,
                            marginBottom = bottom,
                        )
                    }
                (layoutParams as? LinearLayout.LayoutParams)?.gravity = item.iconGravity
                (item.iconTintRes)
                    ?.let {
                        // The tint resource becomes a colour through the holder's context; without
                        // one the tint is cleared so a recycled icon drops a previous item's
                        // colour.
                        ImageViewCompat.setImageTintList(
                            binding.ismIvStatusIcon,
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    this@SnackBarMessageViewHolder.context,
                                    it
                                )
                            )
                        )
                    }
                    ?: setImageTintList(null)

                // Progress items hide the icon and show the spinner in its place; rows that are
                // not first use INVISIBLE rather than GONE, which keeps the view's space in the
                // layout.
                if (item.isProgress) {
                    visibility = View.GONE
                    ismPbProgress.visibility =
                        if (item.isFirstInGroup) View.VISIBLE else View.INVISIBLE
                } else {
                    ismPbProgress.visibility = View.GONE
                    visibility = if (item.isFirstInGroup) View.VISIBLE else View.INVISIBLE
                }
            }

            with(ismIvCloseBtn) {
                visibility = if (item.isFirstInGroup) View.VISIBLE else View.INVISIBLE
                // An action item hides the close button even when it is first in its group,
                // overriding the line above.
                if (item.hasAction) visibility = View.GONE
            }

            with(ismIvActionBtn) {
                visibility = if (item.hasAction) View.VISIBLE else View.GONE
                text = item.actionTitle
                setSafeClickListener {
                    item.actionCallback?.invoke()
                    // Here the action callback runs before the position callback, while the close
                    // button below calls them in the opposite order.
                    onClickByCloseButton(adapterPosition)
                }
            }

            // Returns true, consuming the long press, only when a long action callback exists.
            binding.ismIvCloseBtn.setOnLongClickListener {
                (item.longActionCallback != null).also {
                    item.longActionCallback?.invoke()
                }
            }

            ismIvCloseBtn.setSafeClickListener {
                onClickByCloseButton(adapterPosition)
                item.actionCallback?.invoke()
            }
        }
    }
}
