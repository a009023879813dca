package ru.ixberix.migrant.ui_components.models

import androidx.compose.ui.graphics.Color
import ru.ixberix.migrant.ui_components.compose.color_Lighttheme_Gray_Lavender
import ru.ixberix.migrant.ui_components.compose.color_Lighttheme_Gray_Logan

/**
 * Стили индикатора страниц
 *
 * [Gray] - Серый
 * [Blue] - Синий
 * [Red] - Красный
 * [Custom] - Пользовательские цвета
 */
sealed class PageIndicatorStyle {
    /**
     * Colour of the inactive indicators, as the Custom documentation states.
     */
    abstract val trackColor: Color
    /**
     * Colour of the active indicator.
     */
    abstract val indicatorColor: Color
    
    /**
     * Серый стиль
     */
    data object Gray : PageIndicatorStyle() {
        /**
         * Gray reads shared theme colour constants instead of literal ARGB values.
         */
        override val trackColor: Color
            get() = color_Lighttheme_Gray_Lavender
        override val indicatorColor: Color
            get() = color_Lighttheme_Gray_Logan
    }
    
    /**
     * Синий стиль
     */
    data object Blue : PageIndicatorStyle() {
        /**
         * Blue colours use ARGB alpha 0xE6, so they are slightly translucent; Red is fully opaque.
         */
        override val trackColor: Color
            get() = Color(0xE69BD4E9)
        override val indicatorColor: Color
            get() = Color(0xE65397E7)
    }
    
    /**
     * Красный стиль
     */
    data object Red : PageIndicatorStyle() {
        override val trackColor: Color
            get() = Color(0xFFE7C6C6)
        override val indicatorColor: Color
            get() = Color(0xFFD0A9A9)
    }
    
    /**
     * Пользовательский стиль
     * 
     * @param trackColor Цвет неактивных индикаторов
     * @param indicatorColor Цвет активного индикатора
     */
    data class Custom(
        override val trackColor: Color,
        override val indicatorColor: Color
    ) : PageIndicatorStyle()
}
