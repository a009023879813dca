/*
 * Merges the anchor positions of several container views into one topPosition. Each registered
 * container gets its own anchor from a provider. A coroutine per record recomputes the smallest
 * non-null top whenever that anchor's position changes. The active flag is stored and applied to
 * every anchor, including ones registered later. Unregistering or clearing stops the record's
 * collection, deactivates its anchor and recomputes the result.
 */
package tormevo.internal

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.obvera.uimessages.UiMessagesAnchorPosition
import ru.obvera.uimessages.UiMessagesAnchorPositionProvider
import java.util.WeakHashMap

internal class UiMessagesAnchorRegistry(
  private val scope: CoroutineScope,
) : UiMessagesAnchorPosition {

  private val _topPosition = MutableStateFlow<Int?>(null)
  override val topPosition: StateFlow<Int?> get() = _topPosition.asStateFlow()

  /**
   * Weak keys let an entry drop out once its container is no longer strongly reachable elsewhere.
   */
  private val registry = WeakHashMap<View, Record>()
  private var isActive: Boolean = false

  fun registerContainer(container: View, anchorProvider: UiMessagesAnchorPositionProvider) {
    val anchorPosition = anchorProvider.create(container)
    anchorPosition.setActive(isActive)
    // The new record starts collecting its anchor's StateFlow, and that flow delivers its current
    // value to the collector, which then recomputes the top.
    registry[container] = Record(anchorPosition)
  }

  fun unregisterContainer(container: View) {
    registry.remove(container)?.release()
    updateTopPosition()
  }

  fun clear() {
    setActive(false)
    registry.values.forEach { it.release() }
    registry.clear()
    updateTopPosition()
  }

  override fun setActive(flag: Boolean) {
    // Skips the loop when the flag is unchanged.
    if (isActive == flag) return

    registry.values.forEach { it.anchorPosition.setActive(flag) }
    isActive = flag
  }

  // The topmost (smallest) position among all registered anchors
  private fun updateTopPosition() {
    // For example, anchors at 120, null and 80 give 80, and no anchors or all-null anchors give
    // null.
    _topPosition.value = registry.values.mapNotNull { it.anchorPosition.topPosition.value }.minOrNull()
  }

  private inner class Record(val anchorPosition: UiMessagesAnchorPosition) {

    /**
     * The job is launched in the registry's scope when the record is built and lives until
     * release.
     */
    private val job: Job = anchorPosition.topPosition
      .onEach { updateTopPosition() }
      .launchIn(scope)

    fun release() {
      job.cancel()
      anchorPosition.setActive(false)
    }
  }
}
