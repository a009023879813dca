/*
 * Builds analytics Event objects for the personal-document screens, all tagged ruidPersonalDocs.
 * Each function builds an ordered MetricsParam list whose position 0 is the action kind
 * (open_screen, tap or event), followed by fixed labels flagged false. Descriptors flagged true
 * carry a validation pattern and a %s template that the function arguments fill. The values list
 * that follows holds those arguments in the same order as the flagged descriptors, so adding a
 * dynamic slot means extending both lists together.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

object RuidPersonalDocsMetrics {

    fun openScreenPersonalDocError(
        docName: String
    ): Event {
        // The docName template here adds a fixed prefix before the value. Other events place the
        // same argument in templates with different prefixes or a bare %s, so one document name
        // gives a different label in each event.
        return Event(
            "openScreenPersonalDocError",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("документы", false, 1, null, ""),
                MetricsParam("docName", true, 2, "^[ёЁaА-яЯ\\- ]{0,40}\$", "ошибка загрузки %s"),
            ),
            listOf(
                docName
            ),
            "ruidPersonalDocs"
        )
    }

    fun tapPersonalDocsEditCitizenship(
        docName: String, citizenship: String
    ): Event {
        // There are two dynamic slots, at positions 2 and 4, with a fixed label at 3 between them,
        // so docName must come before citizenship in the values list. The citizenship pattern also
        // allows digits, commas, parentheses and dots, up to 50 characters.
        return Event(
            "tapPersonalDocsEditCitizenship",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("документы", false, 1, null, ""),
                MetricsParam("docName", true, 2, "^[ёЁaА-яЯ\\- ]{0,40}\$", "редактирование %s"),
                MetricsParam("выбор гражданства", false, 3, null, ""),
                MetricsParam("citizenship", true, 4, "^[0-9ёЁaА-яЯ\\-,(). ]{0,50}\$", "%s")
            ),
            listOf(
                docName,
                citizenship
            ),
            "ruidPersonalDocs"
        )
    }

    fun tapPersonalDocEditSave(
        docName: String,
    ): Event {
        return Event(
            "tapPersonalDocEditSave",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("документы", false, 1, null, ""),
                MetricsParam("docName", true, 2, "^[ёЁaА-яЯ\\- ]{0,40}\$", "редактирование %s"),
                MetricsParam("сохранить", false, 3, null, "")
            ),
            listOf(
                docName
            ),
            "ruidPersonalDocs"
        )
    }

    fun tapPersonalDocEdit(
        docName: String,
    ): Event {
        // Unlike the save and citizenship taps, docName here uses a bare %s template rather than a
        // prefixed one. It is followed by the fixed label at position 3.
        return Event(
            "tapPersonalDocEdit",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("документы", false, 1, null, ""),
                MetricsParam("docName", true, 2, "^[ёЁaА-яЯ\\- ]{0,40}\$", "%s"),
                MetricsParam("изменить", false, 3, null, "")
            ),
            listOf(
                docName
            ),
            "ruidPersonalDocs"
        )
    }

    fun tapPersonalDocErrorRetry(
        screenName: String
    ): Event {
        // This is the only function whose label at position 1 is личные документы rather than
        // документы. Its screenName pattern also allows digits and slashes, up to 50 characters,
        // where the docName patterns stop at 40.
        return Event(
            "tapPersonalDocErrorRetry",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("личные документы", false, 1, null, ""),
                MetricsParam("screenName", true, 2, "^[0-9ёЁaА-яЯaA-zZ\\-\\/ ]{0,50}\$", "ошибка загрузки %s"),
                MetricsParam("повторить", false, 3, null, ""),
            ),
            listOf(
                screenName
            ),
            "ruidPersonalDocs"
        )
    }

    fun tapPersonalDocName(
        docName: String
    ): Event {
        // Here docName moves to position 3 because документы sits at 1 and личные документы at 2.
        // openScreenPersonalDocName uses the same descriptors and differs only in the action kind
        // and the event name.
        return Event(
            "tapPersonalDocName",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("документы", false, 1, null, ""),
                MetricsParam("личные документы", false, 2, null, ""),
                MetricsParam("docName", true, 3, "^[ёЁaА-яЯ\\- ]{0,40}\$", "%s"),
            ),
            listOf(
                docName
            ),
            "ruidPersonalDocs"
        )
    }

    fun openScreenPersonalDocWebview(
        docName: String
    ): Event {
        return Event(
            "openScreenPersonalDocWebview",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("документы", false, 1, null, ""),
                MetricsParam("личные документы", false, 2, null, ""),
                MetricsParam("docName", true, 3, "^[ёЁaА-яЯ\\- ]{0,40}\$", "вебвью %s"),
            ),
            listOf(
                docName
            ),
            "ruidPersonalDocs"
        )
    }

    fun openScreenPersonalDocNameEdit(
        docName: String
    ): Event {
        return Event(
            "openScreenPersonalDocNameEdit",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("документы", false, 1, null, ""),
                MetricsParam("личные документы", false, 2, null, ""),
                MetricsParam("docName", true, 3, "^[ёЁaА-яЯ\\- ]{0,40}\$", "редактирование %s"),
            ),
            listOf(
                docName
            ),
            "ruidPersonalDocs"
        )
    }

    fun openScreenPersonalDocName(
        docName: String
    ): Event {
        return Event(
            "openScreenPersonalDocName",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("документы", false, 1, null, ""),
                MetricsParam("личные документы", false, 2, null, ""),
                MetricsParam("docName", true, 3, "^[ёЁaА-яЯ\\- ]{0,40}\$", "%s"),
            ),
            listOf(
                docName
            ),
            "ruidPersonalDocs"
        )
    }


    fun openScreenPersonalDoc(): Event {
        // No descriptor is flagged true, so the values list is empty. This is the only function in
        // the file that takes no arguments.
        return Event(
            "openScreenPersonalDoc",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("документы", false, 1, null, ""),
                MetricsParam("личные документы", false, 2, null, ""),
            ),
            emptyList(),
            "ruidPersonalDocs"
        )
    }

    fun eventPersonalDocEdit(
        docName: String,
        isSuccess: Boolean
    ): Event {
        // The values list mixes a String, docName, and a Boolean, isSuccess. The false|true
        // pattern at position 4 matches only the two text forms a Boolean can take, and docName
        // gets a longer prefix here than in the tap events.
        return Event(
            "eventPersonalDocEdit",
            listOf(
                MetricsParam("event", false, 0, null, ""),
                MetricsParam("документы", false, 1, null, ""),
                MetricsParam("личные документы", false, 2, null, ""),
                MetricsParam("docName", true, 3, "^[ёЁaА-яЯ\\- ]{0,40}\$", "редактирование документа %s"),
                MetricsParam("isSuccess", true, 4, "false|true", "%s"),
            ),
            listOf(
                docName,
                isSuccess
            ),
            "ruidPersonalDocs"
        )
    }

    fun tapPersonalDocsEditCountryDoc(
        docName: String, regionName: String
    ): Event {
        // Follows the layout of tapPersonalDocsEditCitizenship: docName at 2 with the editing
        // prefix, and a fixed label at 3. The value at position 4 is regionName, whose pattern
        // allows up to 50 characters but no digits, unlike the citizenship pattern.
        return Event(
            "tapPersonalDocsEditCountryDoc",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("документы", false, 1, null, ""),
                MetricsParam("docName", true, 2, "^[ёЁaА-яЯ\\- ]{0,40}\$", "редактирование %s"),
                MetricsParam("выбор страны выдачи документа", false, 3, null, ""),
                MetricsParam("regionName", true, 4, "^[ёЁaА-яЯaA-zZ\\- ]{0,50}\$", "%s")
            ),
            listOf(
                docName,
                regionName
            ),
            "ruidPersonalDocs"
        )
    }
}
