/*
 * Connects the data-binding onRefreshListener attribute to a SwipeRefreshLayout, forwarding each
 * pull-to-refresh gesture to the bound listener.
 */
package ru.ixberix.migrant.ui_components.common.bindingAdapters

import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

@BindingAdapter("onRefreshListener")
fun SwipeRefreshLayout.bindOnRefreshListener(onRefreshListener: SwipeRefreshLayout.OnRefreshListener) {
    setOnRefreshListener { onRefreshListener.onRefresh() }
}
