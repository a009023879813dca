/*
 * Lets queue(delay) { ... } stand in for queue.async(delay) { ... }, keeping the zero default.
 */
@file:JvmName("DispatchQueueKt")

package iit.trustlib.kotlin

operator fun DispatchQueue.invoke(afterDelay: Double = 0.0, body: () -> Unit) = async(afterDelay, body)
