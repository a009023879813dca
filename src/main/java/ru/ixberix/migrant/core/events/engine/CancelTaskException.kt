/*
 * Throwable with no message or cause. It extends Throwable directly rather than Exception, so
 * catch blocks for Exception do not catch it.
 */
package ru.ixberix.migrant.core.events.engine

class CancelTaskException : Throwable()
