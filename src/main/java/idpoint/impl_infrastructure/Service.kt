/*
 * Lets a service be closed, with a default close that does nothing.
 */
package idpoint.impl_infrastructure

interface Service : AutoCloseable {
  override fun close() {}
}
