/*
 * Hands out bound SnackbarItemView instances, taking the last view from viewPool when one exists
 * and otherwise creating one.
 */
package tormevo.internal

import android.content.Context
import android.view.View
import tormevo.internal.model.SnackbarItem

internal class SnackbarItemViewFactory(private val context: Context) {

    private val viewPool = mutableListOf<SnackbarItemView>()

    fun createView(item: SnackbarItem): SnackbarItemView {
        val view = viewPool.removeLastOrNull() ?: SnackbarItemView(context)

        view.bindItem(item)

        return view
    }

    fun releaseView(view: View){
        // Throws IllegalStateException if the view still has a parent.
        check(view.parent == null)

        if (view is SnackbarItemView) {
            // Переиспользование вью отключено
        }
    }
}
