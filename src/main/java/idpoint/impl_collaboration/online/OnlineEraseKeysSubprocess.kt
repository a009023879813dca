/*
 * Runs one round of key cleanup as a chain of asynchronous steps: fetch labels of non-active
 * account keys, delete those keys through CryptoKeysDeleting, then delete them through
 * AccountKeysDeleting. The state field records the current step and is null when idle, so
 * eraseKeys starts a round only when none is running, and reset cancels all three helpers and
 * returns to idle.
 */
package idpoint.impl_collaboration.online

import idpoint.domain_interactor.account_certificate.AccountKeysDeleting
import idpoint.domain_interactor.account_certificate.AccountNonactiveKeysFetching
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoKeysDeleting

class OnlineEraseKeysSubprocess(
  accountKeysDeletingCtor: () -> AccountKeysDeleting,
  accountNonactiveKeysFetchingCtor: () -> AccountNonactiveKeysFetching,
  cryptoKeysDeletingCtor: () -> CryptoKeysDeleting
): AutoCloseable {

  private enum class State { FETCH_KEYS, REMOVE_KEYS, DELETE_KEYS }

  private val accountKeysDeleting: AccountKeysDeleting
  private val accountNonactiveKeysFetching: AccountNonactiveKeysFetching
  private val cryptoKeysDeleting: CryptoKeysDeleting
  /**
   * Each step sets the state after starting its call, so the asserts in the completions require
   * those completions to arrive after the starting call returns.
   */
  private var state: State? = null

  init {
    accountKeysDeleting = accountKeysDeletingCtor()
    accountNonactiveKeysFetching = accountNonactiveKeysFetchingCtor()
    cryptoKeysDeleting = cryptoKeysDeletingCtor()
  }

  override fun close() {
    accountKeysDeleting.close()
    accountNonactiveKeysFetching.close()
    cryptoKeysDeleting.close()
  }

  private fun removeNonactiveKeys() {
    assert(!accountNonactiveKeysFetching.isActive)
    accountNonactiveKeysFetching.fetchNonactiveKeys { keysLabels ->
      assert(state == State.FETCH_KEYS)
      // An empty list ends the round at once and leaves the state idle.
      if (keysLabels.isEmpty()) {
        state = null
        return@fetchNonactiveKeys
      }
      assert(!cryptoKeysDeleting.isActive)
      cryptoKeysDeleting.deleteKeys(keysLabels) {
        assert(state == State.REMOVE_KEYS)
        deleteKeys(keysLabels)
      }
      state = State.REMOVE_KEYS
    }
    state = State.FETCH_KEYS
  }

  private fun deleteKeys(keysLabels: List<String>) {
    assert(state == State.REMOVE_KEYS)
    assert(!accountKeysDeleting.isActive)
    accountKeysDeleting.deleteKeys(keysLabels) {
      assert(state == State.DELETE_KEYS)
      state = null
    }
    state = State.DELETE_KEYS
  }

  fun eraseKeys() {
    if (state != null) return
    removeNonactiveKeys()
  }

  fun reset() {
    state = null
    accountKeysDeleting.cancel()
    accountNonactiveKeysFetching.cancel()
    cryptoKeysDeleting.cancel()
  }
}
