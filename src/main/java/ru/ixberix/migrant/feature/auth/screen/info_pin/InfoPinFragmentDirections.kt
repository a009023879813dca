/*
 * Supplies the navigation directions for the PIN info screen, and every one comes from the shared
 * auth graph. Each companion function passes its arguments unchanged to the matching
 * NavAuthDirections factory and returns the NavDirections built there.
 */
package ru.ixberix.migrant.feature.auth.screen.info_pin

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.auth.NavAuthDirections
import ru.ixberix.migrant.feature.auth.models.RevokeReason

/**
 * The private constructor means the class is never instantiated, so its companion functions are
 * the only way to use it.
 */
class InfoPinFragmentDirections private constructor() {
    companion object {
        @NonNull
        fun finish(): NavDirections {
            return NavAuthDirections.finish()
        }

        @NonNull
        fun login(@Nullable revokeReason: RevokeReason? =
                null): NavDirections {
            return NavAuthDirections.login(revokeReason)
        }

        @NonNull
        fun checkPin(@NonNull canGoBack: Boolean = false): NavDirections {
            return NavAuthDirections.checkPin(canGoBack)
        }

        @NonNull
        fun setupPin(): NavDirections {
            return NavAuthDirections.setupPin()
        }

        @NonNull
        fun actionStartupFragmentToAuthFragment(@NonNull webViewAuthUrlKey: String =
                ""): NavDirections {
            return NavAuthDirections.actionStartupFragmentToAuthFragment(webViewAuthUrlKey)
        }

        @NonNull
        fun actionStartupFragmentToCryptoAuthFragment(@NonNull webViewAuthUrlKey: String =
                ""): NavDirections {
            return NavAuthDirections.actionStartupFragmentToCryptoAuthFragment(webViewAuthUrlKey)
        }
    }
}
