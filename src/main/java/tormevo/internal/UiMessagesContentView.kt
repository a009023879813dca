package tormevo.internal

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import tormevo.internal.model.SnackbarItem
import tormevo.internal.model.SnackbarListMode

/**
 * Внутреннее View на базе MotionLayout для анимации.
 * Является ключевым элементом для управления логикой анимации: в нем мы можем менять
 * цепочки виджетов.
 */
internal class UiMessagesContentView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : MotionLayout(context, attrs) {

  /**
   * All item and layout changes go through this coordinator. This view only forwards calls to it.
   */
  private val coordinator = UiMessagesMotionLayoutCoordinator(
    motionLayout = this,
    messageViewFactory = SnackbarItemViewFactory(context)
  )

  fun setMode(mode: SnackbarListMode) {
    // The when covers every SnackbarListMode, so a new mode must be handled here.
    when(mode) {
      SnackbarListMode.Expanded -> coordinator.expand()
      SnackbarListMode.Collapsed -> coordinator.collapse()
    }
  }

  /**
   * Обновить список сообщений
   */
  fun updateMessages(items: List<SnackbarItem>, position: Int) {
    coordinator.updateItems(items, position)
  }

  /**
   * Обновить позицию оффсета контента с сообщениями
   */
  fun updateBottomPosition(position: Int) {
    coordinator.updateBottomPosition(position)
  }
}
