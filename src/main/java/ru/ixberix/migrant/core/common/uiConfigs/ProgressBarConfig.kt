/*
 * Supplies the default loading view, inflated from a progress bar layout.
 */
package ru.ixberix.migrant.core.common.uiConfigs

import android.content.Context
import android.view.View

import ru.ixberix.migrant.core.common.R

class ProgressBarConfig : LoadingConfig {
    /**
     * With a null root, the layout's own root layout params are dropped until the caller attaches
     * the view.
     */
    override fun getView(context: Context): View =
        View.inflate(context, R.layout.view_blocking_progress_bar, null)

}
