/*
 * Holds one start and end time pair as nullable strings, each defaulting to empty.
 */
package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.Serializable

@Serializable
class BioMetricsVoiceReverse(
    val sound_reverse_time_start_1: String? = "",
    val sound_reverse_time_end_1: String? = "",
) : java.io.Serializable, BiometriaMetrics
