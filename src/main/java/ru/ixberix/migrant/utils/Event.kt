package ru.ixberix.migrant.utils

// Used to represent a content or event that is being handled.
open class Event<out T>(private val content: T) {

    var hasBeenHandled: Boolean = false
        /**
         * Subclasses may reset the flag.
         */
        protected set

    // Returns content if it hasn't been handled yet. Returns null if the content has already been handled.
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            // The flag is set before returning, so only the first caller gets the content; later
            // callers get null.
            hasBeenHandled = true
            content
        }
    }

    // Returns content even if it's already been handled.
    fun peekContent(): T = content

    /**
     * Calls lazy [block] if content hasn't been handled. Calling this function also sets content's state to handled.
     */
    fun process(block: (T) -> Unit) {
        if (!hasBeenHandled) {
            // The flag is set before the block runs, so a block that throws still leaves the event
            // handled.
            hasBeenHandled = true
            block(content)
        }
    }
}
