package ru.ixberix.migrant.feature.biometria.network

/**
 * Timing metrics sent with one biometric sample (the photo or a voice recording) in the "metrics"
 * part of the upload. Each implementation's property names are the wire keys.
 */
interface BiometriaMetrics : java.io.Serializable
