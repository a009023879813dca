/*
 * Frees what a collected reference owned and reports whether it matched.
 */
package iit.trustssl.engine.helper.dispatcher

import java.lang.ref.Reference

interface ObjectDispatcher {
  fun finalizeObject(objectReference: Reference<out DispatchedObject>): Boolean
}
