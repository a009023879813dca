/*
 * Carries one disclaimer's display data as a Parcelable, so it can travel inside navigation
 * argument bundles.
 */
package ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisclaimerDTO(
    val id: Int,
    val title: String,
    val description: String,
    val img: String? = null,
    val buttonText: String? = null,
    val buttonLink: String? = null,
    val closable: Boolean = false
) : Parcelable
