/*
 * Computes a MessageDigest over data that the caller pushes in through a callback, and holds no
 * resources to close.
 */
package iit.trustlib.helper

import iit.trustlib.kotlin.HashCalculator
import iit.trustlib.kotlin.HashCalculatorError
import java.security.GeneralSecurityException
import java.security.MessageDigest

internal object MD5HashCalculator : HashCalculator
{
   override fun calculate(dataCollector: ((ByteArray, Int?) -> Unit) -> Unit): ByteArray
   {
      // A GeneralSecurityException, including one from getInstance, is rethrown as
      // HashCalculatingFailed. Any other failure, including one thrown by the collector, is
      // rethrown as DataCollectingFailed.
      return try {
         MessageDigest.getInstance("").also {
            // Each chunk is fed from offset 0 for size bytes, or for its whole length when size is
            // null, and digest runs only after the collector returns.
            dataCollector { chunk, size ->
               it.update(chunk, 0, size ?: chunk.size)
            }
         }.digest()
      } catch (e: GeneralSecurityException) {
         throw HashCalculatorError.HashCalculatingFailed(e)
      } catch (e: Throwable) {
         throw HashCalculatorError.DataCollectingFailed(e)
      }
   }

   override fun close() {}
}
