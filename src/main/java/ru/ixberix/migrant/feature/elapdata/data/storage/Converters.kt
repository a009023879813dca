/*
 * Room type converters for the elap tables: enums are written as their uppercased names and read
 * back through their to-type extensions, dates go to text and back, string lists are joined with
 * commas, and string pairs are written as "(first:second)". Every converter is an instance method,
 * and ElapDatabase registers the class for the whole database. Any entity field or DAO parameter
 * of these types therefore goes through the matching read and write pair. The read side of lists
 * and pairs splits on the same separators that the write side joins with.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage

import androidx.room.TypeConverter
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format
import ru.ixberix.migrant.core.localization.domain.lang
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYYWithDots
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapBioState
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType
import ru.ixberix.migrant.feature.elapdata.domain.models.Gender
import ru.ixberix.migrant.feature.elapdata.domain.models.toChildDocumentType
import ru.ixberix.migrant.feature.elapdata.domain.models.toElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.toExpressEntryType
import ru.ixberix.migrant.feature.elapdata.domain.models.toGender
import ru.ixberix.migrant.utils.DDMMYYYYFormat
import ru.ixberix.migrant.utils.convertToKotlinLocalDate

class Converters {

    companion object {
        /**
         * Joins list items, and stringToListOfPairs splits on it as well, so a list of pairs is
         * stored as "(a:b),(c:d)".
         */
        const val LIST_TO_STRING_SEPARATOR: String = ","
        const val PAIR_TO_STRING_SEPARATOR: String = ":"
        /**
         * PAIR_PREFIX and PAIR_POSTFIX wrap each pair when it is written, and are trimmed from
         * both ends when it is read.
         */
        const val PAIR_PREFIX: Char = '('
        const val PAIR_POSTFIX: Char = ')'
    }

    @TypeConverter
    fun stringToElapItem(value: String?): ElapItem? {
        return value?.toElapItem()
    }

    @TypeConverter
    fun elapItemToString(item: ElapItem?): String? {
        // Enum values are stored as their uppercased names, and the matching read goes through
        // toElapItem.
        return item?.name?.uppercase()
    }

    @TypeConverter
    fun genderToString(gender: Gender?): String? {
        return gender?.name?.uppercase()
    }

    @TypeConverter
    fun stringToGender(value: String?): Gender? {
        return value?.toGender()
    }

    @TypeConverter
    fun stringToChildDocumentType(value: String?): ChildDocumentType? {
        return value?.toChildDocumentType()
    }

    @TypeConverter
    fun childDocumentTypeToString(documentType: ChildDocumentType?): String? {
        return documentType?.name?.uppercase()
    }

    fun stringToLangCodeType(langCode: String?): String? {
        return langCode?.lang()?.code
    }

    @TypeConverter
    fun langCodeTypeToString(langCode: String?): String? {
        return langCode
    }

    @TypeConverter
    fun stringToLocalDate(date: String?): LocalDate? {
        return (date?.parseDDMMYYYYWithDots()).convertToKotlinLocalDate()
    }

    @TypeConverter
    fun localDateToString(date: LocalDate?): String? {
        return date?.format(DDMMYYYYFormat())
    }

    @TypeConverter
    fun stringToLocalDateTime(date: String?): LocalDateTime? {
        // Uses the same kotlinx-datetime ISO format as localDateTimeToString, so the two
        // round-trip.
        return date?.run { LocalDateTime.parse(this, LocalDateTime.Formats.ISO) }
    }

    @TypeConverter
    fun localDateTimeToString(date: LocalDateTime?): String? {
        return date?.format(LocalDateTime.Formats.ISO)
    }

    @TypeConverter
    fun stringToArrayList(date: String?): List<String> {
        // Null reads as an empty list. An empty list is written as "" and reads back as an
        // empty list.
        if (date.isNullOrEmpty()) return emptyList()
        return date.split(LIST_TO_STRING_SEPARATOR)
    }

    @TypeConverter
    fun arrayListToString(date: List<String>): String {
        return date.joinToString(LIST_TO_STRING_SEPARATOR)
    }

    @TypeConverter
    fun stringToElapBioState(date: String?): ElapBioState {
        // Matches the stored name ignoring case, so the unchanged name written by
        // elapBioStateToString reads back. Null or an unknown name gives ElapBioState.None rather
        // than null.
        return ElapBioState.entries.firstOrNull { it.name.equals(date, true) } ?: ElapBioState.None
    }

    @TypeConverter
    fun elapBioStateToString(date: ElapBioState?): String? {
        return date?.name
    }

    /**
     * Trims '(' and ')' from both ends, splits on ':' and takes the first two parts. "(a:b)" gives
     * ("a","b"), and "(a:b:c)" also gives ("a","b"). Text with no ':' makes get(1) throw, which
     * the catch turns into null. Null input also gives null.
     */
    @TypeConverter
    fun stringToPair(date: String?): Pair<String, String>? = try {
        date?.trim(PAIR_PREFIX, PAIR_POSTFIX)
            ?.split(PAIR_TO_STRING_SEPARATOR)?.run {
                Pair(get(0), get(1))
            }
    } catch (_: Exception) {
        null
    }


    /**
     * Writes ("a","b") as "(a:b)", the form that stringToPair reads.
     */
    @TypeConverter
    fun pairToString(date: Pair<String, String>): String =
        listOf(date.first, date.second).joinToString(
            separator = PAIR_TO_STRING_SEPARATOR,
            prefix = PAIR_PREFIX.toString(),
            postfix = PAIR_POSTFIX.toString()
        )


    /**
     * Splits "(a:b),(c:d)" on commas and parses each part, and mapNotNull drops any part that
     * fails to parse. Null gives an empty list, and so does "", which splits into one empty part
     * that parses to null.
     */
    @TypeConverter
    fun stringToListOfPairs(
        data: String?
    ): List<Pair<String, String>> = data?.split(LIST_TO_STRING_SEPARATOR)?.mapNotNull {
        stringToPair(it)
    } ?: emptyList()


    @TypeConverter
    fun listOfPairsToString(
        date: List<Pair<String, String>>
    ): String = date.map {
        pairToString(it)
    }.joinToString(
        separator = LIST_TO_STRING_SEPARATOR,
    )


    @TypeConverter
    fun stringToExpressEntryType(value: String?): ExpressEntryType? {
        return value?.toExpressEntryType()
    }

    @TypeConverter
    fun expressEntryTypToString(date: ExpressEntryType?): String? {
        return date?.name?.uppercase()
    }
}
