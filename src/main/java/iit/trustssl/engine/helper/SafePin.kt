/*
 * Stores a string as a random mask followed by a masked copy, and rebuilds the plain string on
 * each call.
 */
package iit.trustssl.engine.helper

import kotlin.random.Random

// Keeps the pin XOR-masked with random bytes; close() overwrites the stored data.
class SafePin(pin: String, randomGenerator: (Int) -> ByteArray) : AutoCloseable {

  private var digest: ByteArray

  init {
    val bytesPin = pin.toByteArray()
    val mask = randomGenerator(bytesPin.size)
    // The first half holds the mask and the second half holds pin xor mask. For example, byte 0x31
    // with mask 0x0F is stored as 0x0F, 0x3E.
    val digest = ByteArray(2 * bytesPin.size) {
      if (it < bytesPin.size) mask[it]
      else (bytesPin[it - bytesPin.size].toInt() xor mask[it - bytesPin.size].toInt()).toByte()
    }
    this.digest = digest
  }

  operator fun invoke(): String {
    val result = ByteArray(digest.size / 2) {
      (digest[it].toInt() xor digest[digest.size / 2 + it].toInt()).toByte()
    }
    return String(result)
  }

  override fun close() {
    Random.nextBytes(digest)
  }
}
