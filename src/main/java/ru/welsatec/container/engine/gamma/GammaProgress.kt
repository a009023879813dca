/*
 * Holds one process-wide mutable progress fraction and formats it as a rounded percent, so 0.456
 * becomes "46%".
 */
package ru.welsatec.container.engine.gamma

import kotlin.math.roundToInt

data object GammaProgress {
    var progress = 0f

    val progressInPercentText: String
        get() = (progress * 100).roundToInt().toString() + "%"
}
