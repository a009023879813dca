/*
 * A getter, so each read looks up the windows-1251 charset by name.
 */
package iit.trustx.helper

import java.nio.charset.Charset
import kotlin.text.Charsets

val Charsets.WIN_1251: Charset get() = Charset.forName("windows-1251")
