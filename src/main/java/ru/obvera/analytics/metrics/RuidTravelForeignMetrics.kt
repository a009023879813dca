/*
 * Builds analytics Event descriptions for the travel screens, one factory function per screen
 * opening, tap or condition. Each Event carries its own name, an ordered list of MetricsParam
 * segments and the feature string "ruidTravelForeign"; only conditionAddElap and tapEditTravelSave
 * also pass a list of runtime values. Index 0 holds the action kind ("open_screen", "condition" or
 * "tap"), index 1 is always "поездки", and later indices narrow down the screen and element, so
 * ascending indices form a path from general to specific. The object keeps no state, so the
 * functions can be called in any order and each call constructs a new Event.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

/**
 * Stateless holder; callers use the factories as RuidTravelForeignMetrics.openScreenTravel() and
 * so on, without creating an instance.
 */
object RuidTravelForeignMetrics {
    /**
     * Every segment here has false as its second MetricsParam argument and no value list is
     * passed, so this Event comes out the same on every call.
     */
    fun openScreenTravel() = Event(
        "openScreenTravel",
        params = listOf(
            MetricsParam("open_screen", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("разводящий поездки", false, 2)
        ),
        feature = "ruidTravelForeign"
    )

    /**
     * Same path as openScreenTravel plus a fourth segment at index 3, so the error state differs
     * from the normal screen by path length as well as by event name.
     */
    fun openScreenErrorTravel() = Event(
        "openScreenErrorTravel",
        params = listOf(
            MetricsParam("open_screen", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("разводящий поездки", false, 2),
            MetricsParam("сетевая ошибка", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    /**
     * The archive screen replaces the index-2 segment of openScreenTravel instead of appending to
     * it, so the archive and main lists sit at the same depth.
     */
    fun openScreenArchiveTravel() = Event(
        "openScreenArchiveTravel",
        params = listOf(
            MetricsParam("open_screen", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("архивные поездки", false, 2)
        ),
        feature = "ruidTravelForeign"
    )

    fun openScreenErrorArchiveTravel() = Event(
        "openScreenErrorArchiveTravel",
        params = listOf(
            MetricsParam("open_screen", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("архивные поездки", false, 2),
            MetricsParam("сетевая ошибка", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    /**
     * Extends the openScreenArchiveTravel path by one segment at index 3.
     */
    fun openScreenDetailArchiveTravel() = Event(
        "openScreenDetailArchiveTravel",
        params = listOf(
            MetricsParam("open_screen", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("архивные поездки", false, 2),
            MetricsParam("детали архивной поездки", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    fun openScreenDetailTravel() = Event(
        "openScreenDetailTravel",
        params = listOf(
            MetricsParam("open_screen", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("деталка поездки", false, 2)
        ),
        feature = "ruidTravelForeign"
    )

    /**
     * The index-2 segment is the same string as in openScreenDetailTravel, so the edit screen's
     * path continues below the detail screen's path.
     */
    fun openScreenEditTravel() = Event(
        "openScreenEditTravel",
        params = listOf(
            MetricsParam("open_screen", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("деталка поездки", false, 2),
            MetricsParam("изменить поездку", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    fun openScreenKidsInfo() = Event(
        "openScreenKidsInfo",
        params = listOf(
            MetricsParam("open_screen", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("дети в поездке", false, 2)
        ),
        feature = "ruidTravelForeign"
    )

    /**
     * Extends openScreenKidsInfo by one segment at index 3, as openScreenDetailArchiveTravel
     * extends the archive path.
     */
    fun openScreenDetailKidsInfo() = Event(
        "openScreenDetailKidsInfo",
        params = listOf(
            MetricsParam("open_screen", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("дети в поездке", false, 2),
            MetricsParam("детали ребенка", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    /**
     * Unlike the other events, this one has a variable segment. The MetricsParam marked true at
     * index 3 carries the pattern "false|true" and format "%s", and listOf(isSuccess) supplies its
     * value. For example, conditionAddElap(false) passes [false]; formatted with "%s" that becomes
     * the text false, one of the two alternatives in the pattern.
     */
    fun conditionAddElap(isSuccess: Boolean) = Event(
        "conditionAddElap",
        params = listOf(
            MetricsParam("condition", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("возможность добавить элап", false, 2),
            MetricsParam("isSuccess", true, 3, "false|true", "%s")
        ),
        listOf(isSuccess),
        feature = "ruidTravelForeign"
    )

    /**
     * Tap events reuse the screen paths, with "tap" instead of "open_screen" at index 0 and the
     * tapped element appended; here the element sits at index 3 under the main list path.
     */
    fun tapDetailTravel() = Event(
        "tapDetailTravel",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("разводящий поездки", false, 2),
            MetricsParam("предстоящая поездка", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    fun tapDetailActiveTravel() = Event(
        "tapDetailActiveTravel",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("разводящий поездки", false, 2),
            MetricsParam("активная поездка", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    fun tapDetailArchive() = Event(
        "tapDetailArchive",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("разводящий поездки", false, 2),
            MetricsParam("архив", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    fun tapAddTravel() = Event(
        "tapAddTravel",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("разводящий поездки", false, 2),
            MetricsParam("добавить поездку", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    /**
     * Five segments: the retry element at index 4 sits under the network-error segment at index 3,
     * extending the openScreenErrorTravel path with "tap" at index 0.
     */
    fun tapTravelNetworkErrorRetry() = Event(
        "tapTravelNetworkErrorRetry",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("разводящий поездки", false, 2),
            MetricsParam("сетевая ошибка", false, 3),
            MetricsParam("повторить", false, 4)
        ),
        feature = "ruidTravelForeign"
    )

    fun tapDetailArchiveTravel() = Event(
        "tapDetailArchiveTravel",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("архивные поездки", false, 2),
            MetricsParam("архивная поездка", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    /**
     * Archive counterpart of tapTravelNetworkErrorRetry; only the index-2 segment differs.
     */
    fun tapArchiveNetworkErrorRetry() = Event(
        "tapArchiveNetworkErrorRetry",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("архивные поездки", false, 2),
            MetricsParam("сетевая ошибка", false, 3),
            MetricsParam("повторить", false, 4)
        ),
        feature = "ruidTravelForeign"
    )

    fun tapDetailTravelEdit() = Event(
        "tapDetailTravelEdit",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("деталка поездки", false, 2),
            MetricsParam("изменить", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    /**
     * The "удалить" label at index 3 also appears in tapDeleteKid; the two events differ in their
     * index-2 segment and event name.
     */
    fun tapDetailTravelDelete() = Event(
        "tapDetailTravelDelete",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("деталка поездки", false, 2),
            MetricsParam("удалить", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    fun tapKidInTravel() = Event(
        "tapKidInTravel",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("деталка поездки", false, 2),
            MetricsParam("дети в поездке", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    /**
     * editElap fills the variable segment at index 3, whose pattern lists four labels. The fixed
     * "сохранить" segment follows at index 4, so the variable part sits inside the path rather
     * than at its end. The value list has one element, matching the single MetricsParam marked
     * true. The feature string is passed positionally here rather than as feature =, so this call
     * depends on Event's parameter order.
     */
    fun tapEditTravelSave(editElap: String) = Event(
        "tapEditTravelSave",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("изменить поездку", false, 2),
            MetricsParam("editElap", true, 3, "^(цель_поездки)|(даты_поездки)|(страна_выезда)|(регионы_посещения)$", "%s"),
            MetricsParam("сохранить", false, 4)
        ),
        listOf(editElap),
        "ruidTravelForeign"
    )

    /**
     * Shares the index-2 segment "изменить поездку" with tapEditTravelSave and tapEditKidInfo;
     * only the tapped element at index 3 differs.
     */
    fun tapTravelConfirm() = Event(
        "tapTravelConfirm",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("изменить поездку", false, 2),
            MetricsParam("все верно", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    fun tapEditKidInfo() = Event(
        "tapEditKidInfo",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("изменить поездку", false, 2),
            MetricsParam("изменить список детей", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    /**
     * Index 2 here is "изменить список детей", the element tapped in tapEditKidInfo, so this path
     * continues one level below that action.
     */
    fun tapKidInfo() = Event(
        "tapKidInfo",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("изменить список детей", false, 2),
            MetricsParam("карточка ребенка", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    /**
     * Sibling of tapKidInfo under the same index-2 segment, differing only in the element at index
     * 3.
     */
    fun tapAddKid() = Event(
        "tapAddKid",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("изменить список детей", false, 2),
            MetricsParam("добавить ребенка", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    /**
     * tapEditKidPersonalInfo, tapEditKidDoc and tapDeleteKid share the index-2 segment "изменить
     * дети детали" and differ only in the element at index 3.
     */
    fun tapEditKidPersonalInfo() = Event(
        "tapEditKidPersonalInfo",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("изменить дети детали", false, 2),
            MetricsParam("изменить личные", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    fun tapEditKidDoc() = Event(
        "tapEditKidDoc",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("изменить дети детали", false, 2),
            MetricsParam("изменить дул", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    fun tapDeleteKid() = Event(
        "tapDeleteKid",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("изменить дети детали", false, 2),
            MetricsParam("удалить", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    /**
     * tapDetailTravelNoRestrictions and tapDetailTravelNoEntry sit under the detail screen path,
     * like tapDetailTravelEdit, with the tapped link at index 3.
     */
    fun tapDetailTravelNoRestrictions() = Event(
        "tapDetailTravelNoRestrictions",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("деталка поездки", false, 2),
            MetricsParam("нет ограничений подробнее", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

    fun tapDetailTravelNoEntry() = Event(
        "tapDetailTravelNoEntry",
        params = listOf(
            MetricsParam("tap", false, 0),
            MetricsParam("поездки", false, 1),
            MetricsParam("деталка поездки", false, 2),
            MetricsParam("запрет въезда подробнее", false, 3)
        ),
        feature = "ruidTravelForeign"
    )

}
