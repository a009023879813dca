/*
 * Two nullable strings defaulting to empty, serializable by both kotlinx.serialization and
 * java.io.Serializable, and typed as BiometriaMetrics.
 */
package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.Serializable

@Serializable
class BioMetricsPhoto(val photo_time_start_1:String? = "", val photo_time_end_1:String? = ""):java.io.Serializable, BiometriaMetrics
