/*
 * These helpers show or hide loading on a Loadable by writing its state flow.
 */
package ru.ixberix.migrant.core.common.uiConfigs

fun Loadable.hideLoading() {
    loading.value = null
}

fun Loadable.showLoading(config : LoadingConfig) {
    loading.value = config
}

fun Loadable.showLoading() {
    loading.value = LoadingConfig.defaultLoadingConfig
}

/**
 * The finally clause clears loading even when block throws. Because showLoading sits inside try,
 * loading is also cleared if it fails. Being inline, block may return from the caller.
 */
inline fun <T> Loadable.runWithLoading(config: LoadingConfig = LoadingConfig.defaultLoadingConfig, block: () -> T) : T {
    return try {
        showLoading(config)
        block()
    } finally {
        hideLoading()
    }
}
