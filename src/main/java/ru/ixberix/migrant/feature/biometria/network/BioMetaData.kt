/*
 * Three voice segments, each with a start, an end and a description; the default bounds run in
 * order from 00.000 to 30.000.
 */
package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.Serializable

/**
 * With no SerialName annotations, kotlinx serialization uses the snake_case property names as
 * keys.
 */
@Serializable
class BioMetaData(
    val voice_1_start : String? = "00.000",
    val voice_1_end : String? = "10.000",
    val voice_1_desc : String? = "digits_asc",
    val voice_2_start : String? = "10.001",
    val voice_2_end : String? = "20.000",
    val voice_2_desc : String? = "digits_desc",
    val voice_3_start : String? = "20.001",
    val voice_3_end : String? = "30.000",
    val voice_3_desc : String? = "digits_random"
) : java.io.Serializable
