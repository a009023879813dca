/*
 * Runs one entropy-collection session at a time. generateEntropy stores an event callback and a
 * completion, then asks for the ring to be shown. The generator from requestEntropyGenerator
 * forwards each event to the stored callback. When the callback returns more than 1.0, or no
 * session is active, the session completes: the ring is hidden, the state is cleared and the
 * completion runs. After close, new sessions complete at once.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_presentation.instrument.EntropyGenerator
import idpoint.domain_presentation.instrument.EntropyGeneratorInstrument
import idpoint.impl_infrastructure.Service

class RngService : Service,
    EntropyGeneratorInstrument {
    /**
     * Set by close and never reset, so every later generateEntropy call finishes immediately.
     */
    private var isInvalid = false
    private var currentRngEvent: ((count: Float, maxCount: Float) -> Float)? = null
    private var currentRngCompletion: (() -> Unit)? = null
    var needsShowRingHandler: ((show: Boolean) -> Unit)? = null

    override fun close() {
        isInvalid = true
        completeCurrentRng()
    }

    override fun requestEntropyGenerator(): EntropyGenerator {
        return EntropyGeneratorImpl { count, maxCount ->
            val event = currentRngEvent
            if (event != null) {
                val result = event(count, maxCount)
                when {
                    // A result of 1.2 ends the session and is reported as 1.0, while exactly 1.0
                    // keeps the session open.
                    result > 1.0 -> {
                        completeCurrentRng()
                        1.0f
                    }
                    else -> {
                        result
                    }
                }
            } else {
                // With no session active, every event reports 1.0 and hides the ring again, and
                // there is no completion to run.
                completeCurrentRng()
                1.0f
            }
        }
    }

    fun generateEntropy(event: (count: Float, maxCount: Float) -> Float, completion: () -> Unit) {
        if (isInvalid) {
            return completion()
        }
        // A pending session is replaced without its completion being called.
        currentRngEvent = event
        currentRngCompletion = completion
        needsShowRingHandler?.invoke(true)
    }

    private fun completeCurrentRng() {
        needsShowRingHandler?.invoke(false)
        // State is cleared before the completion runs, so the completion can start a new session
        // that is not then wiped.
        val completion = currentRngCompletion
        currentRngEvent = null
        currentRngCompletion = null
        completion?.invoke()
    }

    @JvmInline
    private value class EntropyGeneratorImpl(
        private val registerEventHandler: (count: Float, maxCount: Float) -> Float
    ) : EntropyGenerator {
        override fun registerEvent(count: Float, maxCount: Float): Float {
            return registerEventHandler(count, maxCount)
        }
    }
}
