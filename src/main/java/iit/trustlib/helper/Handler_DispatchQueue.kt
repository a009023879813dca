/*
 * Builds a new main-thread dispatch queue on every access, and checks whether the calling thread
 * runs the main looper.
 */
package iit.trustlib.helper

import android.os.Handler
import android.os.Looper
import iit.trustlib.kotlin.DispatchQueue

internal val mainQueue: DispatchQueue
    get() {
        return HandlerDispatchQueue(Handler(Looper.getMainLooper()))
    }

internal fun isMainQueue(): Boolean {
    return Looper.myLooper() === Looper.getMainLooper()
}
