/*
 * Runs a block and swallows every Throwable, including Errors, either discarding the outcome or
 * returning null.
 */
package iit.trustlib.helper

internal fun tryIgnore(block: () -> Unit)
{
   try {
      block()
   } catch (e: Throwable) {
   }
}

internal fun <R> tryOrNull(block: () -> R): R? =
      try {
         block()
      } catch (e: Throwable) {
         null
      }
