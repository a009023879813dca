/*
 * Takes the text after the last slash of a path, and splits a file name at its last dot into base
 * name and extension, giving an empty extension when there is no dot.
 */
package iit.trustlib.helper

internal val String.lastPathComponent get(): String =
	lastIndexOf('/').takeUnless{it < 0}.let { lastPathComponentIndex -> when (lastPathComponentIndex) {
		null -> this
		// A trailing slash is dropped and the lookup repeats, so "a/b/" yields "b".
		lastIndex -> dropLast(1).lastPathComponent
		else -> substring(lastPathComponentIndex.inc(), length)
	}}

internal val String.fullFileName get() = substringAfterLast('/')

internal val String.fileNameAndExtension get() = substringAfterLast('/').let { str ->
	str.lastIndexOf('.').takeUnless{it < 0}.let { extStartIndex -> when (extStartIndex) {
		null -> Pair(str, "")
		else -> Pair(str.substring(0, extStartIndex), str.substring(extStartIndex.inc(), str.length))
	}}
}
