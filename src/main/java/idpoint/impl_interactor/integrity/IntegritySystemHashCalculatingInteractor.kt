/*
 * Computes a system hash on a background run through the gateway that integrityManager() supplies,
 * and returns it through a callback. calculateSystemHash stores the run's handle in transaction.
 * The result comes back through a second runManager call that first checks that the handle is
 * still current, so cancel() or a newer call silences an older one. isActive is true exactly while
 * a handle is stored.
 */
package idpoint.impl_interactor.integrity

import idpoint.domain_gateway.integrity.IntegrityGateway
import idpoint.domain_interactor.integrity.IntegritySystemHashCalculating
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.IntegrityManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

class IntegritySystemHashCalculatingInteractor(
    val useQuickHash: Boolean,
    val errorManager: ErrorManager,
    val integrityManager: IntegrityManager,
    val runManager: RunManager,
) : IntegritySystemHashCalculating {
    // MARK: Public 🏷
    override val isActive: Boolean
        get() = transaction != null

    override fun calculateSystemHash(completion: (ByteArray?) -> Unit) {
        // The callback only completes if this transaction is still the current one
        lateinit var transaction: AutoCloseable
        // The local is lateinit so the closure can compare against the very handle that runManager
        // returns here.
        transaction = runManager(background = true) {
            runCatching {
                calculateSystemHash(
                    integrityGateway = integrityManager(),
                    useQuickHash = useQuickHash,
                )
            }.also { result ->
                runManager {
                run {
                  // Identity check: if call A is superseded by call B, the field holds B, so A's
                  // result is dropped without calling completion.
                  if (transaction === this.transaction) {
                    this.transaction = null
                  } else {
                    return@runManager
                  }
                }
                completion(result.getOrNull())
                // Completion gets null on failure, and the exception, if any, then goes to
                // errorManager.
                errorManager(result.exceptionOrNull())
                }
            }
        }
        this.transaction = transaction
    }

    override fun cancel() {
        transaction?.close(); transaction = null
    }

    // MARK: Private 🔒
    private var transaction: AutoCloseable? = null

    // MARK: Private 🔒
    private fun calculateSystemHash(
        integrityGateway: IntegrityGateway,
        useQuickHash: Boolean,
    ): ByteArray = if (useQuickHash) {
        integrityGateway.calculateSystemQuickHash()
    } else {
        integrityGateway.calculateSystemHash()
    }
}
