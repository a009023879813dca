/*
 * Creates a new Keystore-backed storage driver for the given file and queue controller on every
 * call, keeping no state of its own.
 */
package iit.trust_crypto_app.driver_factory

import idpoint.impl_infrastructure.driver.SecureStorageDriver
import idpoint.impl_infrastructure.driver.SecureStorageDriverFactory

import iit.trustlib.tool.QueueController

import java.io.File

class SecureStorageDriverFactoryImpl : SecureStorageDriverFactory {

    override fun makeSecureStorageDriver(storageFile: File, queueController: QueueController): SecureStorageDriver {
        return SecureStorageDriverImpl(storageFile, queueController)
    }
}
