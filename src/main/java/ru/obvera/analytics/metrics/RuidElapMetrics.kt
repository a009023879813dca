/*
 * Builds analytics event descriptors for the flow tagged "элап". Each function returns a new Event
 * whose first argument repeats the function's own name. Its MetricsParam list spells out an
 * ordered path of segments, its value list supplies the segments filled at call time, and its last
 * argument is always "ruidElap". The first segment puts events into the "open_screen", "event",
 * "condition" and "tap" groups, and the second is always "элап". Fixed segments pass false, a null
 * pattern and an empty format. Segments filled from a call argument pass true, a pattern string
 * and "%s". No function keeps state, so callers may build these events in any order and as often
 * as needed.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

/**
 * A singleton with no fields, so its builders neither read nor write anything shared. One ordering
 * rule holds in every builder. The Int given to each MetricsParam counts 0, 1, 2 and so on in list
 * order. The value list holds one entry for each parameter flagged true, or is emptyList() when no
 * parameter is flagged.
 */
object RuidElapMetrics {

    //open_screen
    fun openScreenDepartureCountry() = Event(
        "openScreenDepartureCountry",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("страна выезда", false, 2, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * A three-segment path like the departure-country screen event, with "цель поездки" at index
     * 2. It takes no argument, so the value list is empty and every call yields the same strings.
     */
    fun openScreenEntryPurpose() = Event(
        "openScreenEntryPurpose",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("цель поездки", false, 2, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Extends the "страна выезда" path with "справочник выбор страны" at index 3, so the indices
     * run 0 to 3 over four entries. The country tap events below reuse index 2 but put "шторка
     * выбор страны" at index 3.
     */
    fun openScreenDirectoryCountry() = Event(
        "openScreenDirectoryCountry",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("страна выезда", false, 2, null, ""),
            MetricsParam("справочник выбор страны", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Same shape as openScreenDirectoryCountry, nested under "цель поездки".
     * tapDirectoryPurposeClose and tapDirectoryPurposeChoose share the index-2 segment but use
     * "шторка цель поездки" instead of "справочник цель поездки" at index 3.
     */
    fun openScreenDirectoryPurpose() = Event(
        "openScreenDirectoryPurpose",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("цель поездки", false, 2, null, ""),
            MetricsParam("справочник цель поездки", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * "даты посещения" at index 2 is also the index-2 segment of tapDateVisitNext and the four
     * calendar tap events. Changing the spelling here does not change those events.
     */
    fun openScreenDateVisit() = Event(
        "openScreenDateVisit",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("даты посещения", false, 2, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * "регионы посещения" is the shared index-2 segment for this screen, its directory screen, the
     * three region directory taps and conditionRegionVisit.
     */
    fun openScreenRegionVisit() = Event(
        "openScreenRegionVisit",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("регионы посещения", false, 2, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * The region counterpart of openScreenDirectoryCountry: four segments, with "справочник
     * регионы посещения" at index 3. The region taps instead put "шторка регионы посещения" at
     * that index.
     */
    fun openScreenDirectoryVisit() = Event(
        "openScreenDirectoryVisit",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("регионы посещения", false, 2, null, ""),
            MetricsParam("справочник регионы посещения", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * The screen behind tapVisitWithKidYes and tapVisitWithKidNo, which share "поедете с детьми"
     * at index 2.
     */
    fun openScreenVisitWithKid() = Event(
        "openScreenVisitWithKid",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("поедете с детьми", false, 2, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Nests "возраст ребенка" under "поедете с детьми". The next screens promote "возраст ребенка"
     * to index 2, so the path shifts one level per screen rather than growing.
     */
    fun openScreenAgeKid() = Event(
        "openScreenAgeKid",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("поедете с детьми", false, 2, null, ""),
            MetricsParam("возраст ребенка", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Index 2 is "возраст ребенка", the index-3 segment of openScreenAgeKid, and index 3 is
     * "документ ребенка". Each step carries the previous screen's label as its parent.
     */
    fun openScreenDocKid() = Event(
        "openScreenDocKid",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("возраст ребенка", false, 2, null, ""),
            MetricsParam("документ ребенка", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Continues the one-level shift: "документ ребенка" becomes the parent at index 2 and "сор рф"
     * sits at index 3.
     */
    fun openScreenBirthCertificateRf() = Event(
        "openScreenBirthCertificateRf",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("документ ребенка", false, 2, null, ""),
            MetricsParam("сор рф", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * A branch off "возраст ребенка" rather than off the document screen. Its index-3 segment
     * "данные ребенка не нужны возраст" is the parent segment of tapDontAddKidNext and
     * tapDontAddKidAnotherKid.
     */
    fun openScreenDontAddKid() = Event(
        "openScreenDontAddKid",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("возраст ребенка", false, 2, null, ""),
            MetricsParam("данные ребенка не нужны возраст", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * A branch off "сор рф", the leaf of openScreenBirthCertificateRf. Its index-3 segment "данные
     * ребенка не нужны сор" is the parent of tapKidRfNext and tapKidRfAddAnotherKid.
     */
    fun openScreenKidRf() = Event(
        "openScreenKidRf",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("сор рф", false, 2, null, ""),
            MetricsParam("данные ребенка не нужны сор", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Parent "документ ребенка", leaf "личные данные". The three screens that follow use "личные
     * данные" at index 2. tapKidInfoNext and conditionChooseMiddleName use the longer "личные
     * данные ребенка".
     */
    fun openScreenKidInfo() = Event(
        "openScreenKidInfo",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("документ ребенка", false, 2, null, ""),
            MetricsParam("личные данные", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * One of three sibling screens under "личные данные". They differ only in the index-3 leaf and
     * the event name.
     */
    fun openScreenPassportKid() = Event(
        "openScreenPassportKid",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("личные данные", false, 2, null, ""),
            MetricsParam("паспорт ребенка", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Sibling of openScreenPassportKid with leaf "сор ребенка". That text differs from "сор рф"
     * used under the document screen.
     */
    fun openScreenBirthCertificate() = Event(
        "openScreenBirthCertificate",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("личные данные", false, 2, null, ""),
            MetricsParam("сор ребенка", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * The third sibling under "личные данные", with leaf "другой документ".
     */
    fun openScreenAnotherDocKid() = Event(
        "openScreenAnotherDocKid",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("личные данные", false, 2, null, ""),
            MetricsParam("другой документ", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Three segments only. "добавить ребенка" at index 2 is reused as the parent by
     * tapAddAnotherKid ("да") and tapDontAddAnotherKid ("нет").
     */
    fun openScreenAddAnotherKid() = Event(
        "openScreenAddAnotherKid",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("добавить ребенка", false, 2, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * "суммирующий" at index 2 is the parent segment for the most events here: limit, match, kid
     * list, error and the five edit screens, plus the final-screen taps.
     */
    fun openScreenFinalElap() = Event(
        "openScreenFinalElap",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("суммирующий", false, 2, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Nests "превышен лимит поездок" under "суммирующий". The two limit taps then use it at index
     * 2, dropping "суммирующий" from their path.
     */
    fun openScreenElapLimit() = Event(
        "openScreenElapLimit",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("суммирующий", false, 2, null, ""),
            MetricsParam("превышен лимит поездок", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Nests "даты поездок совпадают" under "суммирующий". The four match taps use it as their
     * index-2 segment.
     */
    fun openScreenElapMatch() = Event(
        "openScreenElapMatch",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("суммирующий", false, 2, null, ""),
            MetricsParam("даты поездок совпадают", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Four segments with leaf "список детей" under "суммирующий". No argument is taken, so no
     * count of children is attached; eventKidInElap carries that number.
     */
    fun openScreenKidList() = Event(
        "openScreenKidList",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("суммирующий", false, 2, null, ""),
            MetricsParam("список детей", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Unlike the kid list, its parent at index 2 is "данные детей" rather than "суммирующий". The
     * details taps use yet another parent, "детали дети".
     */
    fun openScreenKidDetails() = Event(
        "openScreenKidDetails",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("данные детей", false, 2, null, ""),
            MetricsParam("детали ребенка", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Leaf "чтото пошло не так" under "суммирующий". The error taps tapElapErrorBack and
     * tapElapErrorRetry use this leaf as their index-2 segment.
     */
    fun openScreenElapError() = Event(
        "openScreenElapError",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("суммирующий", false, 2, null, ""),
            MetricsParam("чтото пошло не так", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Promotes "чтото пошло не так" to index 2 and adds "кажется чтото сломалось".
     * tapElapFatalErrorGoMain uses that leaf at index 2.
     */
    fun openScreenElapFatalError() = Event(
        "openScreenElapFatalError",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("чтото пошло не так", false, 2, null, ""),
            MetricsParam("кажется чтото сломалось", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Three segments, with a trailing comma after the last MetricsParam. Kotlin allows the comma
     * and it adds no entry, so the list still has three items, indices 0 to 2.
     */
    fun openScreenDirectoryError() = Event(
        "openScreenDirectoryError",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("не получен справочник", false, 2, null, ""),
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Four segments, with "сервис временно недоступен" at index 3. tapDirectoryFatalErrorGoMain
     * uses a different index-2 text, "сервис справочников недоступен", so the two paths do not
     * share that segment.
     */
    fun openScreenDirectoryFatalError() = Event(
        "openScreenDirectoryFatalError",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("не получен справочник", false, 2, null, ""),
            MetricsParam("сервис временно недоступен", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * First of the edit screens opened from "суммирующий". Each has a four-item list (the trailing
     * comma adds nothing) and differs only in the index-3 leaf and the name.
     */
    fun openScreenEditEntryPurpose() = Event(
        "openScreenEditEntryPurpose",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("суммирующий", false, 2, null, ""),
            MetricsParam("изменить цели", false, 3, null, ""),
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Edit screen with leaf "изменить страну выезда". Its tap-side counterpart is the
     * "страна_выезда" alternative in tapFinalElapEdit's pattern, written with an underscore
     * instead of a space.
     */
    fun openScreenEditDepartureCountry() = Event(
        "openScreenEditDepartureCountry",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("суммирующий", false, 2, null, ""),
            MetricsParam("изменить страну выезда", false, 3, null, ""),
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Edit screen with leaf "изменить даты". The matching tapFinalElapEdit alternative is
     * "даты_поездки", not "даты посещения".
     */
    fun openScreenEditDateVisit() = Event(
        "openScreenEditDateVisit",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("суммирующий", false, 2, null, ""),
            MetricsParam("изменить даты", false, 3, null, ""),
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Edit screen with leaf "изменить регионы". The matching tapFinalElapEdit alternative is
     * "регионы_посещения".
     */
    fun openScreenEditRegionVisit() = Event(
        "openScreenEditRegionVisit",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("суммирующий", false, 2, null, ""),
            MetricsParam("изменить регионы", false, 3, null, ""),
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Directory screen for "страна рождения". Unlike the other directory screens, its related taps
     * (tapBirthListSelect, Search, Close) use the directory label "справочник страна рождения"
     * itself at index 2.
     */
    fun openScreenBirthCountryList() = Event(
        "openScreenBirthCountryList",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("страна рождения", false, 2, null, ""),
            MetricsParam("справочник страна рождения", false, 3, null, ""),
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Three segments with a trailing comma that adds no entry. "страна рождения" at index 2 is
     * shared with conditionBirthCountry and tapBirthCountryContinue.
     */
    fun openScreenBirthCountry() = Event(
        "openScreenBirthCountry",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("страна рождения", false, 2, null, ""),
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Opens the "event" group. The index-3 parameter is the only one flagged true, and it is
     * paired with the single entry of listOf(isSuccess). Its pattern string is "false|true" and
     * its format is "%s". If formatted the way String.format handles "%s", true renders as "true",
     * one of the two alternatives.
     */
    fun eventSendElap(isSuccess: Boolean) = Event(
        "eventSendElap",
        listOf(
            MetricsParam("event", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("элап отправлен", false, 2, null, ""),
            MetricsParam("isSuccess", true, 3, "false|true", "%s")
        ),
        listOf(isSuccess),
        "ruidElap"
    )

    /**
     * manyChildsElap is an Int placed in the value list. With "%s", a value of 3 would read "3",
     * which fits the pattern's zero to two digits. A value of 100 reads as three digits.
     */
    fun eventKidInElap(manyChildsElap: Int) = Event(
        "eventKidInElap",
        listOf(
            MetricsParam("event", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("дети в элап", false, 2, null, ""),
            MetricsParam("manyChildsElap", true, 3, "^[0-9]{0,2}$", "%s")
        ),
        listOf(manyChildsElap),
        "ruidElap"
    )

    /**
     * Same layout as eventSendElap, with "элап отредактирован" at index 2. The flagged parameter
     * name, pattern and format are unchanged.
     */
    fun eventEditElap(isSuccess: Boolean) = Event(
        "eventEditElap",
        listOf(
            MetricsParam("event", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("элап отредактирован", false, 2, null, ""),
            MetricsParam("isSuccess", true, 3, "false|true", "%s")
        ),
        listOf(isSuccess),
        "ruidElap"
    )

    //conditions

    fun conditionChooseMiddleName() = Event(
        "conditionChooseMiddleName",
        listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("личные данные ребенка", false, 2, null, ""),
            MetricsParam("есть отчество", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * The entryPurposeRuid string goes into the value list unchanged, as the only value. It pairs
     * with the index-3 parameter, whose pattern string ends in {0,50}. conditionDepartureCountry
     * uses the same character class with {0,80}.
     */
    fun conditionEntryPurpose(entryPurposeRuid: String) = Event(
        "conditionEntryPurpose",
        listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("цель поездки", false, 2, null, ""),
            MetricsParam("entryPurposeRuid", true, 3, "^[ёЁaА-яЯaA-zZ\\- ]{0,50}$", "%s")
        ),
        listOf(entryPurposeRuid),
        "ruidElap"
    )

    /**
     * Same layout as conditionEntryPurpose, with "страна выезда" at index 2 and a pattern ending
     * in {0,80}. conditionBirthCountry repeats this exact parameter name and pattern.
     */
    fun conditionDepartureCountry(departureCountryRuid: String) = Event(
        "conditionDepartureCountry",
        listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("страна выезда", false, 2, null, ""),
            MetricsParam("departureCountryRuid", true, 3, "^[ёЁaА-яЯaA-zZ\\- ]{0,80}$", "%s")
        ),
        listOf(departureCountryRuid),
        "ruidElap"
    )

    /**
     * The tap group starts with "tap" and reuses the screen segment at index 2. The button label
     * goes at index 3, here "продолжить", the label shared by every "Next"/"Continue" tap.
     */
    fun tapDepartureCountryNext() = Event(
        "tapDepartureCountryNext",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("страна выезда", false, 2, null, ""),
            MetricsParam("продолжить", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * A five-segment path: screen, sheet "шторка выбор страны", then button "закрыть" at index 4.
     * Indices run 0 to 4 over five entries.
     */
    fun tapDirectoryCountryClose() = Event(
        "tapDirectoryCountryClose",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("страна выезда", false, 2, null, ""),
            MetricsParam("шторка выбор страны", false, 3, null, ""),
            MetricsParam("закрыть", false, 4, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Same five-segment sheet path as tapDirectoryCountryClose, with leaf "поле поиска".
     */
    fun tapDirectoryCountrySearch() = Event(
        "tapDirectoryCountrySearch",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("страна выезда", false, 2, null, ""),
            MetricsParam("шторка выбор страны", false, 3, null, ""),
            MetricsParam("поле поиска", false, 4, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Same sheet path, with leaf "выбрать". Together with Close and Search it forms the three
     * actions on the country sheet.
     */
    fun tapDirectoryCountryChoose() = Event(
        "tapDirectoryCountryChoose",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("страна выезда", false, 2, null, ""),
            MetricsParam("шторка выбор страны", false, 3, null, ""),
            MetricsParam("выбрать", false, 4, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Despite "Directory" in the name, the path has no sheet segment. It is screen "цель поездки"
     * plus "продолжить", four entries like tapDepartureCountryNext.
     */
    fun tapDirectoryPurposeNext() = Event(
        "tapDirectoryPurposeNext",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("цель поездки", false, 2, null, ""),
            MetricsParam("продолжить", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * The purpose sheet path: "цель поездки", then "шторка цель поездки", then "закрыть" at index
     * 4.
     */
    fun tapDirectoryPurposeClose() = Event(
        "tapDirectoryPurposeClose",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("цель поездки", false, 2, null, ""),
            MetricsParam("шторка цель поездки", false, 3, null, ""),
            MetricsParam("закрыть", false, 4, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Document type event. The ruidElapKidDoc value fills the index-3 parameter, and the pattern
     * lists three English alternatives. A caller passing "birth certificate" supplies one of those
     * three literal strings.
     */
    fun conditionKidDoc(ruidElapKidDoc: String) = Event(
        "conditionKidDoc",
        listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("документ ребенка", false, 2, null, ""),
            MetricsParam(
                "ruidElapKidDoc", true, 3,
                "^(foreign passport)|(birth certificate)|(another document)$", "%s"
            )
        ),
        listOf(ruidElapKidDoc),
        "ruidElap"
    )

    /**
     * Here the flagged parameter sits at index 2, between "элап" and the fixed leaf "есть
     * действителен до" at index 3. The single value still fills the only flagged slot.
     */
    fun conditionKidExpiredDate(ruidElapKidDoc: String) = Event(
        "conditionKidExpiredDate",
        listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam(
                "ruidElapKidDoc", true, 2,
                "^(foreign passport)|(birth certificate)|(another document)$", "%s"
            ),
            MetricsParam("есть действителен до", false, 3, null, "")
        ),
        listOf(ruidElapKidDoc),
        "ruidElap"
    )

    /**
     * Same layout as conditionKidExpiredDate, with leaf "есть гражданство ребенка". The document
     * type stays at index 2.
     */
    fun conditionKidCitizenship(ruidElapKidDoc: String) = Event(
        "conditionKidCitizenship",
        listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam(
                "ruidElapKidDoc", true, 2,
                "^(foreign passport)|(birth certificate)|(another document)$", "%s"
            ),
            MetricsParam("есть гражданство ребенка", false, 3, null, "")
        ),
        listOf(ruidElapKidDoc),
        "ruidElap"
    )

    /**
     * Same layout again, with leaf "есть серия дул ребенка". The four document conditions share
     * the pattern string verbatim, so changing it means editing each copy and tapKidDocNext.
     */
    fun conditionKidSeriesDoc(ruidElapKidDoc: String) = Event(
        "conditionKidSeriesDoc",
        listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam(
                "ruidElapKidDoc", true, 2,
                "^(foreign passport)|(birth certificate)|(another document)$", "%s"
            ),
            MetricsParam("есть серия дул ребенка", false, 3, null, "")
        ),
        listOf(ruidElapKidDoc),
        "ruidElap"
    )

    /**
     * Completes the purpose sheet actions: same path as tapDirectoryPurposeClose with leaf
     * "выбрать". Unlike the country sheet, the purpose sheet has no search event.
     */
    fun tapDirectoryPurposeChoose() = Event(
        "tapDirectoryPurposeChoose",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("цель поездки", false, 2, null, ""),
            MetricsParam("шторка цель поездки", false, 3, null, ""),
            MetricsParam("выбрать", false, 4, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Continue on the dates screen: four segments ending in "продолжить".
     */
    fun tapDateVisitNext() = Event(
        "tapDateVisitNext",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("даты посещения", false, 2, null, ""),
            MetricsParam("продолжить", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Five segments: the entry calendar "календарь въезд" and then "поле ввода". Dropping the last
     * segment gives tapEntryDateCalendar's path.
     */
    fun tapEntryDateWrite() = Event(
        "tapEntryDateWrite",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("даты посещения", false, 2, null, ""),
            MetricsParam("календарь въезд", false, 3, null, ""),
            MetricsParam("поле ввода", false, 4, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Four segments ending at "календарь въезд". The calendar tap and the field tap differ only by
     * the extra index-4 segment.
     */
    fun tapEntryDateCalendar() = Event(
        "tapEntryDateCalendar",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("даты посещения", false, 2, null, ""),
            MetricsParam("календарь въезд", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * The exit-date counterpart of tapEntryDateWrite: "календарь выезд" at index 3, then "поле
     * ввода".
     */
    fun tapExitDateWrite() = Event(
        "tapExitDateWrite",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("даты посещения", false, 2, null, ""),
            MetricsParam("календарь выезд", false, 3, null, ""),
            MetricsParam("поле ввода", false, 4, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Four segments ending at "календарь выезд", mirroring tapEntryDateCalendar.
     */
    fun tapExitDateCalendar() = Event(
        "tapExitDateCalendar",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("даты посещения", false, 2, null, ""),
            MetricsParam("календарь выезд", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Continue on the regions screen: "регионы посещения" plus "продолжить".
     */
    fun tapRegionVisitNext() = Event(
        "tapRegionVisitNext",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("регионы посещения", false, 2, null, ""),
            MetricsParam("продолжить", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Five segments through the sheet "шторка регионы посещения", ending at "закрыть".
     */
    fun tapDirectoryVisitClose() = Event(
        "tapDirectoryVisitClose",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("регионы посещения", false, 2, null, ""),
            MetricsParam("шторка регионы посещения", false, 3, null, ""),
            MetricsParam("закрыть", false, 4, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Same region sheet path, ending at "выбрать".
     */
    fun tapDirectoryVisitChoose() = Event(
        "tapDirectoryVisitChoose",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("регионы посещения", false, 2, null, ""),
            MetricsParam("шторка регионы посещения", false, 3, null, ""),
            MetricsParam("выбрать", false, 4, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Same region sheet path, ending at "поле поиска". Along with Close and Choose, it gives the
     * region sheet the same three actions as the country sheet.
     */
    fun tapDirectoryVisitSearch() = Event(
        "tapDirectoryVisitSearch",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("регионы посещения", false, 2, null, ""),
            MetricsParam("шторка регионы посещения", false, 3, null, ""),
            MetricsParam("поле поиска", false, 4, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Parent is the leaf of openScreenDontAddKid, "данные ребенка не нужны возраст", followed by
     * "продолжить".
     */
    fun tapDontAddKidNext() = Event(
        "tapDontAddKidNext",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("данные ребенка не нужны возраст", false, 2, null, ""),
            MetricsParam("продолжить", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Same parent as tapDontAddKidNext, ending at "добавить другого".
     */
    fun tapDontAddKidAnotherKid() = Event(
        "tapDontAddKidAnotherKid",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("данные ребенка не нужны возраст", false, 2, null, ""),
            MetricsParam("добавить другого", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Parent is the leaf of openScreenKidRf, "данные ребенка не нужны сор", followed by
     * "продолжить".
     */
    fun tapKidRfNext() = Event(
        "tapKidRfNext",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("данные ребенка не нужны сор", false, 2, null, ""),
            MetricsParam("продолжить", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Same parent as tapKidRfNext, ending at "добавить другого".
     */
    fun tapKidRfAddAnotherKid() = Event(
        "tapKidRfAddAnotherKid",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("данные ребенка не нужны сор", false, 2, null, ""),
            MetricsParam("добавить другого", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * The index-2 segment is "личные данные ребенка", the same text used by
     * conditionChooseMiddleName. It is not the shorter "личные данные" of the personal-data
     * screens.
     */
    fun tapKidInfoNext() = Event(
        "tapKidInfoNext",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("личные данные ребенка", false, 2, null, ""),
            MetricsParam("продолжить", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Confirm tap on the summary screen: "суммирующий" plus the leaf "все верно".
     */
    fun tapFinalElapNext() = Event(
        "tapFinalElapNext",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("суммирующий", false, 2, null, ""),
            MetricsParam("все верно", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Tap on the children entry of the summary screen: leaf "дети".
     */
    fun tapFinalElapKids() = Event(
        "tapFinalElapKids",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("суммирующий", false, 2, null, ""),
            MetricsParam("дети", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * The editElap value fills the index-3 slot. Its pattern lists four underscore-joined
     * alternatives, so "даты_поездки" is one of the literals while "даты поездки" with a space is
     * not.
     */
    fun tapFinalElapEdit(editElap: String) = Event(
        "tapFinalElapEdit",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("суммирующий", false, 2, null, ""),
            MetricsParam(
                "editElap", true, 3,
                "^(цель_поездки)|(даты_поездки)|(страна_выезда)|(регионы_посещения)$", "%s"
            )
        ),
        listOf(editElap),
        "ruidElap"
    )

    /**
     * The limit taps use "превышен лимит поездок" directly at index 2. Here the leaf is "на
     * главную".
     */
    fun tapElapLimitGoMain() = Event(
        "tapElapLimitGoMain",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("превышен лимит поездок", false, 2, null, ""),
            MetricsParam("на главную", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Same parent as tapElapLimitGoMain, with leaf "к списку поездок".
     */
    fun tapElapLimitGoListElap() = Event(
        "tapElapLimitGoListElap",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("превышен лимит поездок", false, 2, null, ""),
            MetricsParam("к списку поездок", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Five segments: the match screen, the confirmation "прервать заполнение поездки", then the
     * button "прервать" at index 4.
     */
    fun tapElapMatchCloseElap() = Event(
        "tapElapMatchCloseElap",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("даты поездок совпадают", false, 2, null, ""),
            MetricsParam("прервать заполнение поездки", false, 3, null, ""),
            MetricsParam("прервать", false, 4, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Same path as tapElapMatchCloseElap, except the index-4 button is "отменить".
     */
    fun tapElapMatchClosePopup() = Event(
        "tapElapMatchClosePopup",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("даты поездок совпадают", false, 2, null, ""),
            MetricsParam("прервать заполнение поездки", false, 3, null, ""),
            MetricsParam("отменить", false, 4, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Four segments, with a trailing comma that adds no entry. Leaf "крестик прервать" sits
     * directly under the match screen, without the confirmation segment.
     */
    fun tapElapMatchDecline() = Event(
        "tapElapMatchDecline",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("даты поездок совпадают", false, 2, null, ""),
            MetricsParam("крестик прервать", false, 3, null, ""),
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Four segments under the match screen with leaf "изменить". The trailing comma adds no entry.
     */
    fun tapElapMatchEdit() = Event(
        "tapElapMatchEdit",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("даты поездок совпадают", false, 2, null, ""),
            MetricsParam("изменить", false, 3, null, ""),
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * The details taps share the parent "детали дети". That differs from both
     * openScreenKidDetails' "данные детей" and its leaf "детали ребенка".
     */
    fun tapDetailsKidDeleteInfo() = Event(
        "tapDetailsKidDeleteInfo",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("детали дети", false, 2, null, ""),
            MetricsParam("удалить", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Details tap with leaf "изменить дул".
     */
    fun tapDetailsKidEditDoc() = Event(
        "tapDetailsKidEditDoc",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("детали дети", false, 2, null, ""),
            MetricsParam("изменить дул", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * The "нет" answer under "добавить ребенка". tapAddAnotherKid records "да" under the same
     * parent.
     */
    fun tapDontAddAnotherKid() = Event(
        "tapDontAddAnotherKid",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("добавить ребенка", false, 2, null, ""),
            MetricsParam("нет", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Details tap with leaf "изменить личные данные". It completes the three detail actions
     * together with delete and edit document.
     */
    fun tapDetailsKidEditInfo() = Event(
        "tapDetailsKidEditInfo",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("детали дети", false, 2, null, ""),
            MetricsParam("изменить личные данные", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Parent "чтото пошло не так", the leaf of openScreenElapError, with leaf "назад".
     */
    fun tapElapErrorBack() = Event(
        "tapElapErrorBack",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("чтото пошло не так", false, 2, null, ""),
            MetricsParam("назад", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Same parent as tapElapErrorBack, with leaf "попробовать снова".
     */
    fun tapElapErrorRetry() = Event(
        "tapElapErrorRetry",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("чтото пошло не так", false, 2, null, ""),
            MetricsParam("попробовать снова", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Parent "кажется чтото сломалось", the leaf of openScreenElapFatalError, with leaf "на
     * главную".
     */
    fun tapElapFatalErrorGoMain() = Event(
        "tapElapFatalErrorGoMain",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("кажется чтото сломалось", false, 2, null, ""),
            MetricsParam("на главную", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Parent "не получен справочник", shared with openScreenDirectoryError, with leaf "повторить".
     * That wording differs from the "попробовать снова" retry label used on the flow error screen.
     */
    fun tapDirectoryErrorRetry() = Event(
        "tapDirectoryErrorRetry",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("не получен справочник", false, 2, null, ""),
            MetricsParam("повторить", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * The index-2 text "сервис справочников недоступен" does not match the leaf "сервис временно
     * недоступен" of openScreenDirectoryFatalError, so these paths share no segment past "элап".
     */
    fun tapDirectoryFatalErrorGoMain() = Event(
        "tapDirectoryFatalErrorGoMain",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("сервис справочников недоступен", false, 2, null, ""),
            MetricsParam("на главную", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Same parent as tapDirectoryErrorRetry, with leaf "назад".
     */
    fun tapDirectoryErrorBack() = Event(
        "tapDirectoryErrorBack",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("не получен справочник", false, 2, null, ""),
            MetricsParam("назад", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * The regionVisit string fills the index-3 slot. Unlike the country and purpose patterns, this
     * pattern's class lists digits 0-9 and no A-z range, with length bounded by {0,80}.
     */
    fun conditionRegionVisit(regionVisit: String) = Event(
        "conditionRegionVisit",
        listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("регионы посещения", false, 2, null, ""),
            MetricsParam("regionVisit", true, 3, "^[ёЁaА-яЯ0-9\\- ]{0,80}$", "%s")
        ),
        listOf(regionVisit),
        "ruidElap"
    )

    /**
     * The "да" answer under "добавить ребенка", paired with tapDontAddAnotherKid's "нет".
     */
    fun tapAddAnotherKid() = Event(
        "tapAddAnotherKid",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("добавить ребенка", false, 2, null, ""),
            MetricsParam("да", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * The only tap with an argument besides tapFinalElapEdit. The document type fills the flagged
     * index-2 slot, using the same pattern as the document conditions, and "продолжить" follows at
     * index 3.
     */
    fun tapKidDocNext(ruidElapKidDoc: String) = Event(
        "tapKidDocNext",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam(
                "ruidElapKidDoc", true, 2,
                "^(foreign passport)|(birth certificate)|(another document)$", "%s"
            ),
            MetricsParam("продолжить", false, 3, null, "")
        ),
        listOf(ruidElapKidDoc),
        "ruidElap"
    )

    /**
     * Answer "нет" on the "поедете с детьми" screen.
     */
    fun tapVisitWithKidNo() = Event(
        "tapVisitWithKidNo",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("поедете с детьми", false, 2, null, ""),
            MetricsParam("нет", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Answer "да" on the same screen. Yes and No differ only in the index-3 leaf and the name.
     */
    fun tapVisitWithKidYes() = Event(
        "tapVisitWithKidYes",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("поедете с детьми", false, 2, null, ""),
            MetricsParam("да", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Keeps the parameter name departureCountryRuid and the pattern from
     * conditionDepartureCountry. The two events differ only in their name and in "страна рождения"
     * at index 2, so a value valid for one also fits the other's pattern.
     */
    fun conditionBirthCountry(departureCountryRuid: String) = Event(
        "conditionBirthCountry",
        listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("страна рождения", false, 2, null, ""),
            MetricsParam("departureCountryRuid", true, 3, "^[ёЁaА-яЯaA-zZ\\- ]{0,80}$", "%s")
        ),
        listOf(departureCountryRuid),
        "ruidElap"
    )

    /**
     * The fifth edit screen under "суммирующий", with leaf "изменить страну рождения". The
     * trailing comma adds no entry.
     */
    fun openScreenEditBirthCountry() = Event(
        "openScreenEditBirthCountry",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("суммирующий", false, 2, null, ""),
            MetricsParam("изменить страну рождения", false, 3, null, ""),
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Birth-country directory taps put the directory label at index 2 and the action at index 3.
     * They have four segments, not the five used by the country and region sheets.
     */
    fun tapBirthListSelect() = Event(
        "tapBirthListSelect",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("справочник страна рождения", false, 2, null, ""),
            MetricsParam("выбрать", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Same four-segment directory path, with leaf "поле поиска".
     */
    fun tapBirthListSearch() = Event(
        "tapBirthListSearch",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("справочник страна рождения", false, 2, null, ""),
            MetricsParam("поле поиска", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Same four-segment directory path, with leaf "закрыть".
     */
    fun tapBirthListClose() = Event(
        "tapBirthListClose",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("справочник страна рождения", false, 2, null, ""),
            MetricsParam("закрыть", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )

    /**
     * Continue on the birth-country screen. Like the other Next taps it ends in "продолжить" and
     * takes no value.
     */
    fun tapBirthCountryContinue() = Event(
        "tapBirthCountryContinue",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("элап", false, 1, null, ""),
            MetricsParam("страна рождения", false, 2, null, ""),
            MetricsParam("продолжить", false, 3, null, "")
        ),
        emptyList(),
        "ruidElap"
    )


}
