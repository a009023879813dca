package idpoint.impl_window.common.widget

import android.content.Context
import iit.trustx.view.LoadingIndicatorView

/**
 * Cell appearance is applied before the view is handed to the holder.
 */
internal class CellLoadingIndicatorViewHolder(context: Context) : PlainCellViewHolder(
    LoadingIndicatorView(context)
        .apply {
            setupCellAppearance()
        }
)
