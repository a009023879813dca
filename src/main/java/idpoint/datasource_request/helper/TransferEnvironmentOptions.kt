/*
 * Holds the API version, app version, system label and installation id used to build request
 * headers.
 */
package idpoint.datasource_request.helper

import iit.trustlib.kotlin.Version

internal data class TransferEnvironmentOptions(
    val apiSupportedVersion: String,
    val applicationVersion: Version?,
    val installationId: String? = null,
    val systemLabel: String?
)
