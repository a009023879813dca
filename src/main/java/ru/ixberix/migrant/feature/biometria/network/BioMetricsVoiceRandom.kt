/*
 * Holds only the random sound segment's start and end time strings, each defaulting to empty.
 */
package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.Serializable

@Serializable
class BioMetricsVoiceRandom(
    val sound_random_time_start_1: String? = "",
    val sound_random_time_end_1: String? = ""
): java.io.Serializable, BiometriaMetrics
