/*
 * Exposes three DispatchQueue properties named concurrent, main and serial.
 */
package iit.trustlib.tool

import iit.trustlib.kotlin.DispatchQueue

interface QueueController {
  val concurrentQueue: DispatchQueue

  val mainQueue: DispatchQueue

  val serialQueue: DispatchQueue
}
