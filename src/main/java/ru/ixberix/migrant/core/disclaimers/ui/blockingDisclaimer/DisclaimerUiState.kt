/*
 * Describes the blocking disclaimer screen's state: Initial before any arguments are read, then
 * Data with the disclaimer id, optional texts, image, button and whether it can be closed.
 */
package ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer

import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface DisclaimerUiState: UIStateBase {
    object Initial: DisclaimerUiState
    data class Data(
        val id: Int,
        val title: String? = null,
        val description: String? = null,
        val img: String? = null,
        val buttonText: String? = null,
        val buttonLink: String? = null,
        val closable: Boolean = false
    ): DisclaimerUiState
}
