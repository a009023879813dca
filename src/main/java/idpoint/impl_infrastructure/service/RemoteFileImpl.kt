/*
 * Client handle for one remote path that passes observer adds, observer removals and download
 * requests to handlers its owner installs. Each callback is wrapped in a StateObserver that runs
 * on the given queue, or the main queue if none is given. Closing an observer marks it closed
 * under a lock, so updates already queued skip the handler. Closing then asks the owner to remove
 * it. Equality and hashing follow the path, so two handles for one path compare equal.
 */
package idpoint.impl_infrastructure.service

import iit.trustlib.helper.md5
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.RemoteFile
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class RemoteFileImpl(
    val filePath:String,
    val mainQueue: DispatchQueue
):RemoteFile{
    val stateObservers = ArrayList<StateObserver>()

    var addStateObserverHandler:((StateObserver)->RemoteFile.State?)? = null
    var removeStateObserverHandler:((StateObserver)->Unit)? = null
    var downloadHandler:((Boolean)->Unit)? = null

    override val hashValue:String get() = filePath.md5
    override fun hashCode():Int = hashValue.hashCode()
    override fun equals(other:Any?):Boolean{
        if(this === other) return true
        if(javaClass != other?.javaClass) return false
        other as RemoteFileImpl

        return filePath == other.filePath
    }

    override fun addStateObserver(queue: DispatchQueue?, handler:(RemoteFile.State)->Unit):AutoCloseable{
        val stateObserver = StateObserver(
            dispatchQueue = queue ?: mainQueue,
            handler = handler
        )
        // Weak references keep the close handler from holding the handle or the observer alive.
        val wthis by weak(this)
        val wobserver by weak(stateObserver)
        stateObserver.closeHandler = closeHandler@{
            val observer = wobserver ?: return@closeHandler
            val `this` = wthis ?: return@closeHandler
            `this`.removeStateObserverHandler?.invoke(observer)
        }
        // The current state, if the add handler returns one, goes to the callback at once on the
        // calling thread rather than on the observer's queue.
        addStateObserverHandler?.invoke(stateObserver)?.let(handler)

        return stateObserver
    }

    override fun download(redownload:Boolean){
        downloadHandler?.invoke(redownload)
    }

    class StateObserver(
        val dispatchQueue: DispatchQueue,
        val handler:(RemoteFile.State)->Unit
    ):AutoCloseable{
        var closeHandler:(()->Unit)? = null
        private var isClosed = false
        private val closeLock = ReentrantLock()

        fun updateState(state:RemoteFile.State):AutoCloseable{
            return dispatchQueue.invoke {
                if(closeLock.withLock { isClosed }) return@invoke
                handler(state)
            }
        }

        override fun close(){
            closeLock.withLock {
                // Repeated close calls return here, so the owner's removal runs at most once.
                if(isClosed) return
                isClosed = true
            }
            closeHandler?.invoke()
        }
    }
}
