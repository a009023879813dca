/*
 * Builds a crypto driver from a token directory and a caller-supplied rngHandler callback.
 */
package idpoint.impl_infrastructure.driver

import java.io.File

interface CryptoDriverFactory {

	fun makeCryptoDriver(
		tokenDirectory : File,
		rngHandler : (((Float, Float) -> Float, () -> Unit) -> Unit)
	) : CryptoDriver
}
