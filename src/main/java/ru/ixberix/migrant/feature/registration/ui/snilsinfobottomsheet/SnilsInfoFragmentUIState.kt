/*
 * Data pairs the list of info items with a map from link index to URL; Initial carries nothing.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet

import ru.ixberix.migrant.utils.udf.UIStateBase

/**
 * описывает состояния экрана
 * */
sealed interface SnilsInfoFragmentUIState : UIStateBase {
    data object Initial : SnilsInfoFragmentUIState
    data class Data(val items: List<SnilsInfoItem>, val links: Map<Int,String>) : SnilsInfoFragmentUIState
}
