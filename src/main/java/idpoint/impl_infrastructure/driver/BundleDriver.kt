/*
 * Maps a service name to the support directory File for that service.
 */
package idpoint.impl_infrastructure.driver

import java.io.File

interface BundleDriver {

	fun getSupportDirectory(serviceName : String) : File
}
