/*
 * Groups one biometric sample's raw bytes, MIME type, modality and version with optional file and
 * collection metadata.
 */
package ru.ixberix.migrant.feature.biometria.network

import java.io.File

/**
 * bioMetrics accepts any value and defaults to a photo metrics instance.
 */
class PostBiometriaBody(
    val name: String = "",
    val fileName: String = "",
    val version: String,
    val checkType: String?,
    val modality: String,
    val bytes: ByteArray,
    val dataMime: String,
    val bioCollectingBody: BioCollectingElement? = null,
    val isFullVoice: Boolean? = false,
    val bioCollectingBodyWithMeta: BioCollectingElementWithMetaData? = null,
    val file: File? = null,
    val bioMetrics: Any = BioMetricsPhoto()
)
