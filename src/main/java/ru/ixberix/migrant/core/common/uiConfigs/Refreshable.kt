package ru.ixberix.migrant.core.common.uiConfigs

import androidx.navigation.NavController

interface Refreshable {
    fun onRefresh(isSwipeRefresh: Boolean? = null)
    /**
     * With a null controller the default does nothing.
     */
    fun onHardwareBackButtonPressed(navController : NavController? = null) { navController?.navigateUp() } //будет возвращаться на предыдущую страницу в backstack, если не переопределено поведение
    fun onBackClick(){}
    fun onCrossClick(){}
    fun metricForSystemBack(){}
    fun toCustomClose(){}
}
