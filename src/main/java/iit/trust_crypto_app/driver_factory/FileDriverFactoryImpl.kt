/*
 * Creates the file drivers under the app's cache directory: work files go under its "work" child
 * and temp files under "temp". Each factory call builds a new dispatcher. The dispatcher is
 * wrapped in a value class that implements the driver interface and also delegates the dispatcher
 * interface, so every dispatcher method is reachable through the driver.
 */
package iit.trust_crypto_app.driver_factory

import android.content.Context

import idpoint.impl_infrastructure.driver.FileDriver
import idpoint.impl_infrastructure.driver.FileDriverFactory
import idpoint.impl_infrastructure.driver.TempFileDriver

import iit.trust_crypto_app.trustCryptoAppCacheDir
import iit.trustlib.helper.getChild
import iit.trustlib.kotlin.FileReference
import iit.trustlib.tool.FileDispatcher
import iit.trustlib.tool.QueueController
import iit.trustlib.tool.TempFileDispatcher
import iit.trusttool.FileDispatcherImpl
import iit.trusttool.TempFileDispatcherImpl

import java.io.File

class FileDriverFactoryImpl(val context: Context): FileDriverFactory {
    /**
     * A new FileDispatcherImpl is made on every call and bound to the queueController the caller
     * passes in.
     */
    override fun makeFileDriver(queueController: QueueController): FileDriver =
        FileDispatcherWrapper(
            FileDispatcherImpl(
                context.trustCryptoAppCacheDir.getChild("work"),
                queueController
            )
        )

    override fun makeTempFileDriver(): TempFileDriver =
        TempFileDispatcherWrapper(
            TempFileDispatcherImpl(
                context.trustCryptoAppCacheDir.getChild("temp"),
                100L * 1024 * 1024
            )
        )

    @JvmInline
    private value class FileDispatcherWrapper(val fileDispatcher: FileDispatcher) : FileDriver, FileDispatcher by fileDispatcher {

        override fun reserveFile(fileName: String): FileReference = fileDispatcher.reserveFile(fileName)

    }

    @JvmInline
    private value class TempFileDispatcherWrapper(val tempFileDispatcher: TempFileDispatcher) : TempFileDriver, TempFileDispatcher by tempFileDispatcher {

        override fun getFile(name: String?): File = tempFileDispatcher.getFile(name)

    }

}
