/*
 * Attaches one MarginItemDecorator to a RecyclerView after turning dimension resource ids for the
 * spacing between elements and for extra margins on each side into pixel offsets.
 */
package ru.ixberix.migrant.core.common.uiConfigs

import androidx.recyclerview.widget.RecyclerView

import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator

/**
 * Используется для добавления вертикальных и горизонтальных отступов между элементами скроллящегося списка или
 * независимо для каждого направления
 */
fun RecyclerView.addMarginDecorator(
    verticalSpacing: Int = 0,
    horizontalSpacing: Int = 0,
    top: Int = 0,
    bottom: Int = 0,
    right: Int = 0,
    left: Int = 0
) {
    // Each argument is a dimension resource id, not a pixel value. A value of 0 means no margin
    // and skips the resource lookup, so any side left at its default gets 0 px. Each call
    // registers an additional decorator.
    addItemDecoration(
        MarginItemDecorator(
            marginVerticalInterelement = if (verticalSpacing == 0) 0 else resources.getDimensionPixelOffset(verticalSpacing),
            marginHorizontalInterelement = if (horizontalSpacing == 0) 0 else resources.getDimensionPixelOffset(horizontalSpacing),
            extraMarginTop = if (top == 0) 0 else resources.getDimensionPixelOffset(top),
            extraMarginLeft = if (left == 0) 0 else resources.getDimensionPixelOffset(left),
            extraMarginRight = if (right == 0) 0 else resources.getDimensionPixelOffset(right),
            extraMarginBottom = if (bottom == 0) 0 else resources.getDimensionPixelOffset(bottom),
        )
    )
}
