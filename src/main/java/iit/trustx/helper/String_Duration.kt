/*
 * Formats a millisecond count as m:ss below one hour and as h:mm:ss from one hour up. Leftover
 * milliseconds are dropped.
 */
package iit.trustx.helper

fun String.Companion.duration(duration: Long): String {
    val sec = duration / 1000

    val seconds = sec % 60
    val minutes = sec / 60

    // For example, 125000 gives 2:05, while 3725000 reaches 62 minutes and gives 1:02:05.
    if (minutes < 60) {
        return "%d:%02d".format(minutes, seconds)
    } else {
        val hours = minutes / 60
        val remainingMinutes = minutes % 60

        return "%d:%02d:%02d".format(hours, remainingMinutes, seconds)
    }
}
