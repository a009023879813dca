/*
 * Holds start and end time strings for the direct, reverse and random sound segments.
 */
package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.Serializable

@Serializable
class BioMetricsVoiceFull(
    val sound_direct_time_start_1: String? = "",
    val sound_direct_time_end_1: String? = "",

    val sound_reverse_time_start_1: String? = "",
    val sound_reverse_time_end_1: String? = "",

    val sound_random_time_start_1: String? = "",
    val sound_random_time_end_1: String? = ""
): java.io.Serializable, BiometriaMetrics
