/*
 * Turns optional gender, birth date and account level into string properties; a null or unmapped
 * value just leaves its key out.
 */
package ru.obvera.toggle.scopes

import android.content.Context
import java.time.LocalDate
import java.time.Period
import ru.ixberix.migrant.data.prefs.profile.model.Gender
import ru.ixberix.migrant.data.prefs.profile.model.RegCtxCfmSte
import ru.obvera.toggle.engine.ToggleContext

class UserToggleContext(
    private val accountLevel: RegCtxCfmSte?,
    private val gender: Gender?,
    private val birthDate: LocalDate?,
    private val context: Context
) : ToggleContext {

    /**
     * A getter, so the map is rebuilt on each read and userAge follows today's date.
     */
    override val properties: Map<String, String>
        get() = buildMap {
            gender
                ?.let {
                    // Only M and F map; any other Gender yields null, skipping the put.
                    when (it) {
                        Gender.M -> "male"
                        Gender.F -> "female"
                        else -> null
                    }
                }
                ?.let {
                    this["userGender"] = it
                }

            birthDate?.let {
                // Whole years only: one day before a 24th birthday gives "23".
                this["userAge"] = Period.between(it, LocalDate.now())
                    .years.toString()
            }

            accountLevel
                ?.let {
                    // Checks run in order, so a level matching several tests takes the first.
                    when {
                        it.isAccountLvl10() -> "al10"
                        it.isAccountLvl15() -> "al15"
                        it.isAccountLvl20() -> "al20"
                        else -> null
                    }
                }
                ?.let { this["userAccountLevel"] = it }
        }
}
