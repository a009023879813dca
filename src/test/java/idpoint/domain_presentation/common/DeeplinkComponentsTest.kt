/*
 * Builds a workflow deeplink with an externalId parameter and checks that parsing it back yields
 * the same "app" string paired with equal components.
 */
package idpoint.domain_presentation.common

import org.junit.Assert.assertEquals
import org.junit.Test

class DeeplinkComponentsTest {

    @Test
    fun externalIdParameterSurvivesARoundTrip() {
        val components = DeeplinkComponents(
            host = DeeplinkHost.workflow,
            handle = 5,
            parameters = mapOf(DeeplinkParameter.externalId to "abc-1")
        )

        assertEquals("app" to components, components.toDeeplink("app").deeplinkComponents)
    }
}
