/*
 * Shows loading on a Loadable using a new progress bar config.
 */
package ru.ixberix.migrant.core.common.uiConfigs

fun Loadable.showLoadingProgressBar() {
    loading.value = ProgressBarConfig()
}
