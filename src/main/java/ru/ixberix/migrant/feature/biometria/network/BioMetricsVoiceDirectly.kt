/*
 * Has the same shape as BioMetricsPhoto, with two nullable strings defaulting to empty and passed
 * around as BiometriaMetrics.
 */
package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.Serializable

@Serializable
class BioMetricsVoiceDirectly(val sound_direct_time_start_1:String? = "", val sound_direct_time_end_1:String? = ""):java.io.Serializable, BiometriaMetrics
