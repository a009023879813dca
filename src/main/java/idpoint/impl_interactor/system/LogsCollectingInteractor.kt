/*
 * Archives the log files into a reserved trace.zip file and hands that file to the caller once
 * archiving finishes. collectLogs stores the handle returned by the log manager. The completion,
 * posted through the run manager, reports only if its handle is still the stored one, so cancel or
 * a later call silences earlier archiving.
 */
package idpoint.impl_interactor.system

import idpoint.domain_interactor.system.LogsCollecting
import idpoint.domain_manager.FileManager
import idpoint.domain_manager.LogManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.FileReference
import iit.trustlib.kotlin.invoke

public class LogsCollectingInteractor(
    public val fileManager: FileManager,
    public val logManager: LogManager,
    public val runManager: RunManager
) : LogsCollecting {
    override val isActive: Boolean get() = transaction != null
    override fun cancel() {
        transaction?.close().also { transaction = null }
    }

    override fun collectLogs(completion: (FileReference) -> Unit) {
        val file = fileManager.reserveFile("trace.zip")
        // Declared lateinit so the completion closure can capture the handle that archiveLogFiles
        // is about to return.
        lateinit var transaction: AutoCloseable
        transaction = logManager.archiveLogFiles(file()) {
            runManager post@{
                // Ignore results of a cancelled or superseded archiving
                if (transaction !== this.transaction) return@post
                this.transaction = null
                completion(file)
            }
        }
        // Stored only after archiveLogFiles returns, so isActive stays false until then.
        this.transaction = transaction
    }

    private var transaction: AutoCloseable? = null
}
