/*
 * Stores every argument of one GuText call in fields and repeats that call when invoked as a
 * function of a Composer and an Int. This lets the same call run again later with a new Composer.
 */
package ru.ixberix.migrant.ui_components.compose.text

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Хранит аргументы вызова [GuText] и повторяет его с переданным [Composer].
 */
class GuTextComposableLambda(
    val modifier: Modifier,
    val text: String,
    val value: Long,
    val configuration: FontConfiguration,
    val adaptivity: Adaptivity,
    val align: TextAlign,
    val count: Int,
    val flag: Boolean,
    val count1: Int,
    val count2: Int,
    val callback: Function1<*, *>,
    val style: TextStyle,
    val value1: Int,
    val value2: Int,
    val value3: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * p1 is forwarded as the Composer. Because callback is typed with star projections, its
     * argument and result types are not checked here.
     */
    override operator fun invoke(p1: Composer, p2: Int) {
        // The stored fields are passed in declaration order. p2 is forwarded with its lowest bit
        // set, so 4 becomes 5 and 5 stays 5.
        GuText(
            modifier,
            text,
            value,
            configuration,
            adaptivity,
            align,
            count,
            flag,
            count1,
            count2,
            callback,
            style,
            value1,
            value2,
            value3,
            p1,
            p2 or 1
        )
    }
}
