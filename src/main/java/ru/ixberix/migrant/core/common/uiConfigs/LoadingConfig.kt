/*
 * Describes how to build a loading view for a given context.
 */
package ru.ixberix.migrant.core.common.uiConfigs

import android.content.Context
import android.view.View

interface LoadingConfig {
    fun getView(context : Context) : View

    companion object {
        /**
         * This is a getter, so each read creates a new ProgressBarConfig.
         */
        val defaultLoadingConfig : LoadingConfig
            get() = ProgressBarConfig()
    }

}
