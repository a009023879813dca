/*
 * Runs a block asynchronously on the queue while the caller blocks on a latch, then returns the
 * block's result.
 */
package iit.trustlib.helper

import iit.trustlib.kotlin.DispatchQueue

import java.util.concurrent.CountDownLatch

fun <R> DispatchQueue.await(body: () -> R): R {
    var result: R? = null
    val latch = CountDownLatch(1)
    async {
        try {
            result = body()
        } finally {
            latch.countDown()
        }
    }
    latch.await()
    return result!!
}
