/*
 * Builds analytics Event objects for the screens tagged ruidNoAuthMain. Each function returns a
 * new Event holding its own name, an ordered MetricsParam list numbered from position 0, a list of
 * runtime values and the shared tag. Fixed labels are flagged false, with a null pattern and an
 * empty template. The functions keep no state and can be called in any order.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

object RuidNoAuthMainMetrics {

    fun tapNoAuthMainEntry(): Event {
        return Event(
            "tapNoAuthMainEntry",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("неавторизованная главная", false, 1, null, ""),
                MetricsParam("главная", false, 2, null, ""),
                MetricsParam("войти", false, 3, null, "")
            ),
            emptyList(),
            "ruidNoAuthMain"
        )
    }


    fun tapNoAuthMainReg(): Event {
        return Event(
            "tapNoAuthMainReg",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("неавторизованная главная", false, 1, null, ""),
                MetricsParam("главная", false, 2, null, ""),
                MetricsParam("зарегистрироваться", false, 3, null, "")
            ),
            emptyList(),
            "ruidNoAuthMain"
        )
    }


    fun openScreenNoAuthMain(): Event {
        return Event(
            "openScreenNoAuthMain",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("неавторизованная главная", false, 1, null, ""),
                MetricsParam("главная", false, 2, null, "")
            ),
            emptyList(),
            "ruidNoAuthMain"
        )
    }

    fun tapNoAuthMainFaq(
        faqCategory: String
    ): Event {
        // Only the position-3 descriptor is flagged true, so the values list carries one entry,
        // faqCategory, which fills the %s template. Its pattern accepts at most 30 characters from
        // the listed letters, hyphen, quote marks, guillemets and space.
        return Event(
            "tapNoAuthMainFaq",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("неавторизованная главная", false, 1, null, ""),
                MetricsParam("главная", false, 2, null, ""),
                MetricsParam("faqCategory", true, 3, "^[ёЁaА-яЯ\\-\\u0022\\u00AB\\u00BB ]{0,30}\$", "%s")
            ),
            listOf(
                faqCategory
            ),
            "ruidNoAuthMain"
        )
    }
}
