/*
 * Routes logging, reporting and log archiving through one TraceDriver, mapping three interfaces
 * onto its write and archive calls. The driver's lifetime is tied to this service.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_manager.LogManager
import idpoint.domain_manager.ReportManager
import idpoint.domain_presentation.instrument.LogInstrument
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.TraceDriver
import iit.trustlib.kotlin.LogLevel
import java.io.File

class LogService(
    private val traceDriver: TraceDriver,
): Service, LogManager, ReportManager, LogInstrument {

    override fun close() {
        // The driver is owned here: closing the service closes it.
        traceDriver.close()
    }

    // region LogManager

    override fun archiveLogFiles(archiveFile: File, completion: () -> Unit): AutoCloseable {
        // The driver's handle is returned as is.
        return traceDriver.archiveTraceFiles(archiveFile, completion)
    }

    // endregion LogManager

    // region ReportManager

    override fun report(message: String) {
        // Reports always go out at INFO level, unlike log(), which passes the caller's level
        // through.
        traceDriver.write(LogLevel.INFO, message)
    }

    // endregion ReportManager

    // region LogInstrument

    override fun log(level: LogLevel, message: String) {
        traceDriver.write(level, message)
    }

    // endregion LogInstrument
}
