/*
 * Keeps at most one Sentry transaction open per holder, with a lock guarding its state. The first
 * execute call starts the transaction, and calls made while it is open attach child spans to it.
 * startSpan and finishSpan manage a single manual span under that transaction, and finish closes
 * the transaction.
 */
package ru.obvera.sentry

import io.sentry.ISpan
import io.sentry.ITransaction
import io.sentry.Sentry
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Безопасный для потоков обработчик транзакций в sentry.
 * Если работа не зависит от жизненного цикла фрагмента используйте [execute], иначе вручную собирайте транзакцию через
 * [startSpan] / [finishSpan]
 */
class SentryTransactionHolder(private val transactionName: String, private val manualFinish: Boolean = false, private val transactionSetup: ((ITransaction) -> Unit)? = null) {

    private var currentTransaction: ITransaction? = null
    private var currentSpan: ISpan? = null
    private val lock = ReentrantLock()

    fun <R> execute(operation: String, block: () -> R): R {
        // When Sentry is not initialized, the block runs untraced.
        if(!Sentry.isEnabled()) return block()
        val span: ISpan
        var useAutoFinish: Boolean
        lock.withLock {
            val current = currentTransaction?.startChild(operation)
            if(current != null) {
                useAutoFinish = true
                span = current
            } else {
                val fresh = Sentry.startTransaction(transactionName, operation)
                transactionSetup?.invoke(fresh)
                currentTransaction = fresh
                // With manualFinish set, the transaction stays open after the block until finish
                // is called.
                useAutoFinish = !manualFinish
                span = fresh
            }
        }
        try {
            return block()
        } catch (throwable: Throwable) {
            span.setThrowable(throwable)
            throw throwable
        } finally {
            if (useAutoFinish) {
                span.finish()
                lock.withLock {
                    // Only the transaction itself clears the slot; a finished child span leaves
                    // the transaction in place.
                    if (currentTransaction == span) currentTransaction = null
                }
            }
        }
    }

    fun finish() {
        lock.withLock {
            // Closes whatever transaction is open, including one kept open by manualFinish.
            currentTransaction?.finish()
            currentTransaction = null
        }
    }

    fun startSpan(name: String) {
        lock.withLock {
            // The previous manual span is finished first; without an open transaction, no new span
            // is started.
            currentSpan?.finish()
            currentSpan = currentTransaction?.startChild(name)
        }
    }

    fun finishSpan(failure: Throwable? = null) {
        lock.withLock {
            currentSpan?.setThrowable(failure)
            currentSpan?.finish()
            currentSpan = null
        }
    }
}
