/*
 * Pairs a string resource naming a Lottie asset with its repeat count, which defaults to zero.
 */
package ru.ixberix.migrant.feature.biometria.extentions

import androidx.annotation.StringRes

class LottieAnimationHolder(
    @StringRes val assetFileName: Int,
    val repeatCount: Int = 0,
)
