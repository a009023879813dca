/*
 * Creates link drivers that open a string link in one of two ways. If the factory was given a
 * handler, the link goes to it; otherwise the driver starts an Android view activity for the link.
 * Every driver receives the factory's context and handler.
 */
package iit.trust_crypto_app.driver_factory

import android.content.Context
import android.content.Intent

import idpoint.impl_infrastructure.driver.LinkDriver
import idpoint.impl_infrastructure.driver.LinkDriverFactory

import iit.trustlib.helper.toUriOrNull

class LinkDriverFactoryImpl(
    private val context: Context,
    private val externalLinkHandler: ((String) -> Unit)? = null
) : LinkDriverFactory {

    override fun makeLinkDriver(): LinkDriver {
        return LinkDriverWrapper(
            context = context,
            externalLinkHandler = externalLinkHandler
        )
    }
    private data class LinkDriverWrapper(
        private val context: Context,
        private val externalLinkHandler: ((String) -> Unit)? = null
    ): LinkDriver {

        override fun openLink(link: String) {
            // A supplied handler receives every link unchanged, with no URI parsing.
            if (externalLinkHandler != null) {
                externalLinkHandler.invoke(link)
            } else {
                // A link that does not convert to a URI is dropped without any notice.
                val uriLink = link.toUriOrNull() ?: return
                // Failures to start the viewer activity are ignored
                runCatching {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            uriLink
                        ).apply {
                            // This flag is required when starting an activity from a context that
                            // is not an activity.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    )
                }
            }
        }
    }
}
