/*
 * Serializable record of three nullable strings, each read from the JSON key with its property's
 * name.
 */
package ru.ixberix.migrant.feature.services.network.responses

import kotlinx.serialization.Serializable

@Serializable
data class Data(val expiryDate: String?, val orderCreator: String?, val passCodeEpguCode: String?)
