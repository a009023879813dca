package iit.trusttool.helper

import android.content.Context
import android.content.ComponentCallbacks2
import android.content.res.Configuration

import java.lang.ref.WeakReference

/**
 * Class to observe memory warning usin `Context.ComponentCallbacks2` API.
 * - Parameter context: From context get `application` instance which will be observed for low
 * memory warnings.
 */
class MemoryWarningHelper(context: Context) :
    AutoCloseable {

    /** Will be invoke when needed to clear memory caches. */
    var needsClearMemoryHandler: (() -> Unit)? = null

    private val callback = object : ComponentCallbacks2 {
        override fun onConfigurationChanged(newConfig: Configuration) {}

        @Deprecated("Deprecated in Java")
        override fun onLowMemory() {}

        override fun onTrimMemory(level: Int) {
            // Every trim level runs the handler; the level value is never checked.
            needsClearMemoryHandler?.invoke()
        }
    }

    /**
     * Held weakly so the helper does not keep the context alive; if it has been collected, close()
     * cannot unregister.
     */
    private val contextRef = WeakReference(context)

    init {
        context.registerComponentCallbacks(callback)
    }

    override fun close() {
        contextRef.get()?.unregisterComponentCallbacks(callback)
    }
}
