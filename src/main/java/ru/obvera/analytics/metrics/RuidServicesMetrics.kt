/*
 * Builds the analytics events for the services section, all sent under the group "ruidServices".
 * Each function returns a new Event made of a name, an ordered list of MetricsParam entries, a
 * list of runtime values and the group. Fixed labels have false and no validator: the action type
 * comes at index 0, then section and screen words. Entries marked true take their content, in
 * order, from the values list and carry a regex validator and the "%s" format. Nothing is kept
 * between calls.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

object RuidServicesMetrics {
    /**
     * The services text of the tapped draft is the only runtime value. Its validator allows 0 to
     * 30 characters of anything but a line break, so "Паспорт" (7 characters) matches and a
     * 31-character name does not.
     */
    fun tapServicesDraftOpen(services: String) = Event(
        "tapServicesDraftOpen", listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("черновики", false, 2, null, ""),
            MetricsParam("нажать на черновик", false, 3, null, ""),
            MetricsParam(
                "services",
                true,
                4,
                validator = """^.{0,30}$""",
                format = "%s"
            )
        ), listOf(services), "ruidServices"
    )

    /**
     * The action path is fully fixed, so the values list is empty and no entry is marked true.
     */
    fun tapServicesDraftDelete() = Event(
        "tapServicesDraftDelete", listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("черновики", false, 2, null, ""),
            MetricsParam("удалить", false, 3, null, "")
        ), listOf(), "ruidServices"
    )

    /**
     * Here the runtime entry sits at index 2, between the section label and the closing "закрыть
     * услугу" label at index 3, so a variable entry does not always come last.
     */
    fun tapServiceClose(services: String) = Event(
        "tapServiceClose", listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam(
                "services",
                true,
                2,
                validator = """^.{0,30}$""",
                format = "%s"
            ),
            MetricsParam("закрыть услугу", false, 3, null, "")
        ), listOf(services), "ruidServices"
    )

    /**
     * The category text must be 0 to 30 characters drawn from the class А-я, ё, Ё, a, hyphen and
     * space. A name with digits, such as "Патент 2", does not match.
     */
    fun openScreenServicesSubcategory(categoryServices: String) = Event(
        "openScreenServicesSubcategory", listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam(
                "categoryServices",
                true,
                2,
                validator = """^[ёЁaА-яЯ\- ]{0,30}$""",
                format = "%s"
            )
        ), listOf(categoryServices), "ruidServices"
    )

    /**
     * The Boolean goes into the values list as is. Its validator is the alternation false|true.
     */
    fun eventServicesRegionSelect(isSuccess: Boolean) = Event(
        "eventServicesRegionSelect", listOf(
            MetricsParam("event", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("выбор региона", false, 2, null, ""),
            MetricsParam("регион выбран", false, 3, null, ""),
            MetricsParam("isSuccess", true, 4, validator = """false|true""", format = "%s")
        ), listOf(isSuccess), "ruidServices"
    )

    fun tapServicesRegionInput() = Event(
        "tapServicesRegionInput", listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("выбор региона", false, 2, null, ""),
            MetricsParam("поле ввода", false, 3, null, "")
        ), listOf(), "ruidServices"
    )

    fun tapServicesRegionAutoDetect() = Event(
        "tapServicesRegionAutoDetect", listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("выбор региона", false, 2, null, ""),
            MetricsParam("определить автоматически", false, 3, null, "")
        ), listOf(), "ruidServices"
    )

    fun openScreenRegionSelect() = Event(
        "openScreenRegionSelect", listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("выбор региона", false, 2, null, "")
        ), listOf(), "ruidServices"
    )

    /**
     * The section validator adds q, Q, r and R to the category character class. For example,
     * "QR-код" matches: each of its 6 characters is in the class.
     */
    fun tapServicesHubSection(section: String) = Event(
        "tapServicesHubSection", listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("разводящая услуги", false, 2, null, ""),
            MetricsParam(
                "section",
                true,
                3,
                validator = """^[ёЁaА-яЯqQrR\- ]{0,30}$""",
                format = "%s"
            )
        ), listOf(section), "ruidServices"
    )

    fun tapServicesHubRegion() = Event(
        "tapServicesHubRegion", listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("разводящая услуги", false, 2, null, ""),
            MetricsParam("регион", false, 3, null, "")
        ), listOf(), "ruidServices"
    )

    fun openScreenServicesHub() = Event(
        "openScreenServicesHub", listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("разводящая услуги", false, 2, null, "")
        ), listOf(), "ruidServices"
    )

    /**
     * This uses the same services rule as tapServicesDraftOpen, but at index 3, because there is
     * no fourth fixed label before it.
     */
    fun openScreenServicesDrafts(services: String) = Event(
        "openScreenServicesDrafts", listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("черновики", false, 2, null, ""),
            MetricsParam(
                "services",
                true,
                3,
                validator = """^.{0,30}$""",
                format = "%s"
            )
        ), listOf(services), "ruidServices"
    )

    /**
     * There are two runtime values. The order in listOf(section, services) must follow indexes 2
     * and 3, or each string is checked against the other's validator.
     */
    fun conditionTypeSubcategory(section: String, services: String) = Event(
        "conditionTypeSubcategory", listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam(
                "section",
                true,
                2,
                validator = """^[ёЁaА-яЯqQrR\- ]{0,30}$""",
                format = "%s"
            ),
            MetricsParam(
                "services",
                true,
                3,
                validator = """^.{0,30}$""",
                format = "%s"
            )
        ), listOf(section, services), "ruidServices"
    )

    /**
     * categoryServices goes to index 3 and services to index 4. If a caller swapped the arguments,
     * the free-form services text would face the stricter category pattern.
     */
    fun tapCategoryService(categoryServices: String, services: String) = Event(
        "tapCategoryService", listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("разводящая услуги", false, 2, null, ""),
            MetricsParam(
                "categoryServices",
                true,
                3,
                validator = """^[ёЁaА-яЯ\- ]{0,30}$""",
                format = "%s"
            ),
            MetricsParam(
                "services",
                true,
                4,
                validator = """^.{0,30}$""",
                format = "%s"
            )
        ), listOf(categoryServices, services), "ruidServices"
    )
}
