/*
 * Container states; a start moves to Initializing, then to Ready, Invalid or Cancelled.
 */
package ru.ixberix.migrant.trust_crypto_base.container

enum class ContainerLifecycleState {
    Created,
    Initializing,
    Ready,
    Invalid,
    Terminated,
    Cancelled,
}
