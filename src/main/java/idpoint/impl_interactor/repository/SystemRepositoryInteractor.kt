/*
 * Passes process activity and clock readings to the repository layer by delegating to
 * ProcessManager and SystemManager. Both timestamp and today are getters with no backing field, so
 * each read asks SystemManager again.
 */
package idpoint.impl_interactor.repository

import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.SystemManager
import idpoint.domain_manager.today

import iit.trustlib.kotlin.Day

class SystemRepositoryInteractor(
  val processManager: ProcessManager, val systemManager: SystemManager
) : SystemRepository {
  /**
   * The handler is passed through unchanged, so the caller gets ProcessManager's own AutoCloseable
   * registration.
   */
  override fun addProcessActivityObserver(handler: (Boolean) -> Unit): AutoCloseable {
    return processManager.addProcessActivityObserver(handler)
  }

  override val timestamp: Long get() = systemManager.timestamp

  override val today: Day get() = systemManager.today
}
