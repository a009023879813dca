/*
 * Produces preference storage drivers backed by PreferencesStorageImpl. Each driver is bound to
 * the file and queue controller passed in, and its wrapper delegates all PreferencesStorage calls.
 * The factory reports json as its preferred file extension.
 */
package iit.trust_crypto_app.driver_factory

import idpoint.impl_infrastructure.driver.PreferenceStorageDriver
import idpoint.impl_infrastructure.driver.PreferenceStorageDriverFactory

import iit.trustlib.tool.PreferencesStorage
import iit.trustlib.tool.QueueController
import iit.trusttool.PreferencesStorageImpl

import java.io.File

class PreferenceStorageDriverFactoryImpl : PreferenceStorageDriverFactory {

    override val preferredStorageFileExtension: String get() {
        return "json"
    }

    override fun makePreferenceStorageDriver(
        storageFile: File,
        queueController: QueueController
    ): PreferenceStorageDriver {
        // A new storage object is made per call, so two drivers for the same file hold separate
        // instances.
        return PreferencesStorageWrapper(
            PreferencesStorageImpl(
                storageFile = storageFile,
                queueController = queueController
            )
        )
    }
    private data class PreferencesStorageWrapper(
        val preferenceStorage: PreferencesStorage
    ): PreferenceStorageDriver,
        PreferencesStorage by preferenceStorage
}
