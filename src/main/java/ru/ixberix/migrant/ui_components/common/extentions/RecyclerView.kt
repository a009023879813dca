package ru.ixberix.migrant.ui_components.common.extentions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * Обёртка для того, чтобы установить адаптер в [RecyclerView].
 * При откреплении от окна адаптер у RV сбрасывается, а при повторном прикреплении
 * восстанавливается из слабой ссылки, если он ещё существует.
 */
fun RecyclerView.setupAdapter(adapter: RecyclerView.Adapter<*>) {
    this.adapter = adapter

    // The listener holds the adapter only weakly. Unless something else keeps a strong reference,
    // the adapter may be collected after detach, and the list then stays empty on reattach.
    val weakAdapter = WeakReference(adapter)
    addOnAttachStateChangeListener(
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                weakAdapter.get()?.let {
                    // An adapter set while the view was detached is kept and not replaced.
                    if (this@setupAdapter.adapter == null) {
                        this@setupAdapter.adapter = it
                    }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                this@setupAdapter.adapter = null
            }
        }
    )
}
