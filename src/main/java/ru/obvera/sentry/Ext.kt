/*
 * Helpers that wrap work in Sentry spans and build per-fragment transaction holders named and
 * tagged by the fragment's class.
 */
package ru.obvera.sentry

import androidx.fragment.app.Fragment
import io.sentry.ISpan
import io.sentry.ITransaction

inline fun <T> ISpan?.runChild(name: String, block: () -> T): T {
    // With no parent span the block runs untraced, so callers can pass a nullable span.
    if (this == null) return block()
    val span = startChild(name)
    try {
        return block()
    } catch (throwable: Throwable) {
        span.setThrowable(throwable)
        throw throwable
    } finally {
        span.finish()
    }
}

val Fragment.nameForSentry: String
    get() = this::class.java.canonicalName ?: this::class.java.simpleName

fun Fragment.createSentryTransactionHolder(manualFinish: Boolean = false): SentryTransactionHolder {
    return SentryTransactionHolder(transactionName = "Fragment $nameForSentry", manualFinish = manualFinish, transactionSetup = {
        it.setTag("fragment", nameForSentry)
    })
}
