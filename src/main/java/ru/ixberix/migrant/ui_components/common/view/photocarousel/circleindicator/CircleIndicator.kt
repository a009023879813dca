package ru.ixberix.migrant.ui_components.common.view.photocarousel.circleindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Row of page dots under the image carousel (layout image_carousel, icIvIndicator).
 */
class CircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)
