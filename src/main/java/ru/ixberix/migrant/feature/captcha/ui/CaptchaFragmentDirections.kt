/*
 * Forwards the captcha screen's finish navigation to NavCaptchaDirections.finish(); the private
 * constructor leaves only the companion usable.
 */
package ru.ixberix.migrant.feature.captcha.ui

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.captcha.NavCaptchaDirections

class CaptchaFragmentDirections private constructor() {
    companion object {
        fun finish(): NavDirections = NavCaptchaDirections.finish()
    }
}
