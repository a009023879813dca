/*
 * Memberless marker type for objects whose references dispatchers track.
 */
package iit.trustssl.engine.helper.dispatcher

interface DispatchedObject
