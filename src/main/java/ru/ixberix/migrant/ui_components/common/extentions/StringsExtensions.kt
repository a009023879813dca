package ru.ixberix.migrant.ui_components.common.extentions

import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import ru.ixberix.migrant.utils.StringHolder

private const val COMMA_DECIMAL_SEPARATOR = ','
private const val DOT_DECIMAL_SEPARATOR = '.'
private const val SPACE = ' '
private const val UNBREAKABLE_SPACE = '\u00A0'
private const val WHITE_RGB_LIMIT = 230

const val DEFAULT_ZERO = 0
const val DEFAULT_ONE = 1
const val DEFAULT_THREE = 3

const val MAX_FILE_NAME = 200
const val POST_PDF = ".pdf"
const val POST_ZIP = ".zip"
const val POST_XML = ".xml"
const val POST_XLS = ".xls"
const val POST_DOC = ".doc"

const val NULL = "null"

/**
 * Lowercases with the device locale and drops only the plain space character; tabs and
 * non-breaking spaces are kept.
 */
fun String.toSearchFormat(): String {
    return this.lowercase(Locale.getDefault()).filter {
        it != SPACE
    }
}

/**
 * Check incoming string on valid.
 * If string is empty or contain "null", like "null" or "blaablanull" or
 * "nullblaabla" then method return false
 * */
fun String?.isDataValid(): Boolean =
        !isNullOrEmpty() && !this.lowercase(Locale.ROOT).contains(NULL)

/**
 * Returns true if [this] value is not "0" and is [isDataValid]
 * */
fun String?.isDataValidNotZero() = isDataValid() && (this != "0")

/**
 * Check incoming string on valid and return empty string if [this] is NOT [isDataValid]
 *
 * @see String.isDataValid
 * */
fun String?.emptyIfNotValid() = if(isDataValid().not()){ "" } else this as String

/**
 * Returns [this] if [this] is not null or empty, [default] value otherwise
 *
 * Example of use:
 *
 *  val someBundleString = arguments?.getString("someKey") ?: ""
 *  println(someBundleString)
 *
 *  could be replaced to
 *
 *  val someBundleString:String = arguments?.getString("someKey").ifEmptyOrNull("")
 *  println(someBundleString)
 * */
fun String?.ifEmptyOrNull (default: String):String = if (this == null || this.isEmpty()) default else this

/**
 * Encode string by [URLEncoder]
 *
 * Encoding for this method is set to [StandardCharsets.UTF_8]
 * */
fun String.urlEncoded() = URLEncoder.encode(this, StandardCharsets.UTF_8.name())

/**
 * Decode string by [URLDecoder]
 *
 * Encoding for this method is set to [StandardCharsets.UTF_8]
 * */
fun String.urlDecode() = URLDecoder.decode(this, StandardCharsets.UTF_8.name())

/**
 * Returns string [this] inside the brackets "( )".
 *
 * Example of use:
 * For input "hello world" returns "(hello world)"
 *
 * Returns empty string "" for null values or values which doesn't
 * pass [isDataValid].
 * */
fun String?.getCarModelOrEmpty(): String {
    return if (this.isNullOrEmpty() || this.lowercase(Locale.ROOT).contains(NULL)) {
        ""
    } else {
        "($this)"
    }
}

/**
 * Returns format of file for Multi file object.
 *
 * Format is [POST_PDF] for 1 file and [POST_ZIP] for more than 1 file
 * also if length of the Multi file name more than [MAX_FILE_NAME],
 * file name trims to [MAX_FILE_NAME] characters.
 *
 * @param length amount of the files in the Multi File
 * */
fun String?.extForMultiFileName(length: Int): String {
    // One file or fewer (including 0) always gives ".pdf" with no trimming. Example: a
    // 250-character name with 3 files becomes its first 200 characters plus ".zip", 204 characters
    // in total.
    return if (length > 1) {
        if ((this ?: "").length > MAX_FILE_NAME) {
            "${this?.subSequence(0, MAX_FILE_NAME)}$POST_ZIP"
        } else {
            "${this ?: ""}$POST_ZIP"
        }
    } else {
        "${this ?: ""}$POST_PDF"
    }
}

/**
 * A null title gives "". A title longer than 200 characters is cut to exactly 200.
 */
fun String?.extForMultiFileTitle(): String {
    return if ((this ?: "").length > MAX_FILE_NAME) {
        "${this?.subSequence(0, MAX_FILE_NAME)}"
    } else {
        this ?: ""
    }
}

/**
 * Returns false if [this] is a non-zero number, otherwise returns true
 * when [value] is not null or empty.
 * */
fun String?.isEmptyOrMinor(value: String?): Boolean {
    // A non-empty string that does not parse as a number counts as zero. For example, "abc" falls
    // through to the check on value.
    if (!this.isNullOrEmpty() && (this.toDoubleOrNull() ?: 0.0) != 0.0) {
        return false
    }
    return !value.isNullOrEmpty()
}

/**
 * Replaces comma by dot in string
 */
fun String.replaceCommaByDot(): String {
    return replace(COMMA_DECIMAL_SEPARATOR, DOT_DECIMAL_SEPARATOR, ignoreCase = true)
}

private val allowedChars = ('A'..'Z') + ('a'..'z') + ('0'..'9')

/**
 * The range 1..length yields exactly length characters, 10 by default. A length of 0 or less gives
 * "".
 */
fun getRandomString(length: Int = DEFAULT_ZERO + 10) =
    (DEFAULT_ONE..length)
        .map { allowedChars.random() }
        .joinToString("")

fun String.replaceSpacesByUnbreakable():String{
    return this.replace(SPACE, UNBREAKABLE_SPACE)
}

/**
 * Sets the text of [StringHolder] to [view], or an empty [String] if [StringHolder] is null
 **/
fun StringHolder?.setTextToTextView(view: TextView) {
    view.text = this?.getText(view.resources) ?: ""
}

/**
 * Sets the text of [StringHolder] to [view] and hides [view] when the text is blank
 **/
fun StringHolder.setTextOrHideOnEmpty(view: TextView) {
    val text = getText(view.resources)
    // A whitespace-only text counts as empty. The text is still assigned when the view is hidden.
    view.visibility = if (!text.isBlank()) View.VISIBLE else View.GONE
    view.text = text
}

/**
 * Replaces ['%2F', '%3F', '%3D', '%26', '%2523', '%3A'] in [String]
 * to ['/', '?', '=', '&', '#', ':']
 * */
fun String.replaceUrlUnwantedChars(): String {
    // Matching is case-sensitive, so "%2f" stays as it is. "%2523" is a double-encoded '#' and is
    // turned straight into '#'.
    return replace("%2F", "/").replace("%3F", "?").replace("%3D", "=")
        .replace("%26", "&").replace("%2523", "#").replace("%3A", ":")
}

/**
 * Returns string without any html tags
 * */
fun String.stripHtmlTags() = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

/**
 * Returns empty string "" for null or "0", else initial string value
 * */
fun String?.validateUin(): String = if(this == "0" || this == null) "" else this

/**
 * Checking receiving string with the rgb color on the "white"
 *
 * Argument [this] will be accept like an "255,255,255"
 *
 * Will be calculated as an average arithmetic of all number in string rgb color
 *
 * If resulting color equal or more than 230 - it will return true
 * */
fun String.isRgbStringWhite():Boolean = this.split(COMMA_DECIMAL_SEPARATOR)
    .let { listOf(it[0].toInt(), it[1].toInt(), it[2].toInt()) }
    .sum().div(DEFAULT_THREE) >= WHITE_RGB_LIMIT

/**
 * Provide converting [this] List<String> in the List<StringHolder>
 * */
fun List<String>?.toStringHolderList(): List<StringHolder> {
    // A null list gives a new empty list.
    val newList = mutableListOf<StringHolder>()
    this?.forEach {
        newList.add(StringHolder(it))
    }
    return newList
}
