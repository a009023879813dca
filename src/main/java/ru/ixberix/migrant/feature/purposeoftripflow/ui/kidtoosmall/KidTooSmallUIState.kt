/*
 * Holds the screen's state, which has only Initial; the UDF delegate starts from it.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.kidtoosmall

import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface KidTooSmallUIState : UIStateBase {
    data object Initial : KidTooSmallUIState
}
