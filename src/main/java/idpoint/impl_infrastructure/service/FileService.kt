/*
 * Puts a file driver and a temporary-file driver behind one service, exposing them through the
 * manager and instrument interfaces and, through getters, as the trust library's dispatcher types.
 * Reservation calls forward to the matching driver with nothing added, and close shuts both
 * drivers, permanent first.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_manager.FileManager
import idpoint.domain_presentation.instrument.FileInstrument
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.FileDriver
import idpoint.impl_infrastructure.driver.TempFileDriver

import iit.trustlib.kotlin.FileReference
import iit.trustlib.tool.FileDispatcher
import iit.trustlib.tool.TempFileDispatcher

import java.io.File

class FileService(
    private val fileDriver: FileDriver,
    private val tempFileDriver: TempFileDriver
) : Service, FileManager, FileInstrument {

    /**
     * Returns the driver object itself, so callers share its state and must not use it after
     * close.
     */
    val fileDispatcher: FileDispatcher
        get() = fileDriver

    val tempFileDispatcher: TempFileDispatcher
        get() = tempFileDriver

    override fun close() {
        fileDriver.close()
        tempFileDriver.close()
    }

    override fun reserveFile(fileName: String): FileReference {
        return fileDriver.reserveFile(fileName)
    }

    /**
     * A null name is passed to the temp driver unchanged.
     */
    override fun reserveTemporaryFile(fileName: String?): File {
        return tempFileDriver.getFile(fileName)
    }
}
