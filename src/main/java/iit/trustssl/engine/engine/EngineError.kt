package iit.trustssl.engine.engine

/**
 * Extends Error, not Exception, so catch (e: Exception) does not catch these.
 */
sealed class EngineError: Error() {
    /**
     * Doesn't match the pass with a token
     */
    data object IncorrectPin: EngineError()
    /**
     * Slot with the specific id doesn't exist
     */
    data object InvalidSlotID: EngineError()
    /**
     * Token under specific slot ID is locked
     */
    data object TokenLocked: EngineError()
}
