package ru.obvera.uikit.view.control.snackbar

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar

/** Поведение снэкбара. Заблокирован свайп влево/вправо для удаления */
class NoSwipeBehavior: BaseTransientBottomBar.Behavior() {
    /**
     * Returning false for every view means the bar can never be swiped away.
     */
    override fun canSwipeDismissView(child: View): Boolean {
        return false
    }
}
