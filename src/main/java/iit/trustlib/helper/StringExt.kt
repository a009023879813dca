package iit.trustlib.helper

/**
 * Разделяет строку [this] на две подстроки.
 * - separator — символ, по которому строка разрезается.
 * - ignoreCase — анализ без учёта регистра.
 * - backwards — поиск вхождений с конца строки.
 * @return Ненулевые подстроки [Pair.first], [Pair.second] (одна из них пустая, если separator не найден).
 */
internal fun String.breakIntoSubstrings(separator: Char, ignoreCase: Boolean = false, backwards: Boolean = false): Pair<String, String> {
	// A negative index means no match and becomes null.
	val i = (if (backwards) lastIndexOf(separator, ignoreCase = ignoreCase) else indexOf(separator, ignoreCase = ignoreCase)).let { if (it < 0) null else it }
	// The separator is dropped: "a=b=c" with '=' gives ("a", "b=c"), and ("a=b", "c") when
	// searching backwards.
	return i?.let { Pair(substring(0, it), substring(it + 1, this.length)) } ?: Pair(this, "")
}

/**
 * Разделяет строку [this] на две подстроки.
 * - separator — под-строка, по которой строка разрезается.
 * - ignoreCase — анализ без учёта регистра.
 * - backwards — поиск вхождений с конца строки.
 * @return Ненулевые подстроки [Pair.first], [Pair.second] (одна из них пустая, если separator не найден).
 */
internal fun String.breakIntoSubstrings(separator: String, ignoreCase: Boolean = false, backwards: Boolean = false): Pair<String, String> {
	val i = (if (backwards) lastIndexOf(separator, ignoreCase = ignoreCase) else indexOf(separator, ignoreCase = ignoreCase)).let { if (it < 0) null else it }
	// The whole separator is skipped: "k::v" with "::" gives ("k", "v").
	return i?.let { Pair(substring(0, it), substring(it + separator.length, this.length)) } ?: Pair(this, "")
}

/**
 * Делает заглавной первую букву каждого слова (слова разделены пробельными символами).
 */
internal val String.capitalizingWords: String get() {
	// The first character counts as following whitespace, so it is uppercased too.
	var isCapitalNext = true
	return this.map {
		if (it.isWhitespace()) {
			isCapitalNext = true
			it
		} else if (isCapitalNext) {
			isCapitalNext = false
			// Only the first character after whitespace changes, and the rest stay as they are:
			// "ab  cD" becomes "Ab  CD".
			it.uppercaseChar()
		} else
			it
	}
	.let { array -> array.toCharArray().concatToString() }
}

internal val String.utf8 get() = toByteArray(Charsets.UTF_8)
