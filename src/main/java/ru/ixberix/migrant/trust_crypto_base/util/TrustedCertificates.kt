/*
 * Builds the list of certificate asset file names to trust, choosing its content by the build's
 * TEST flag.
 */
package ru.ixberix.migrant.trust_crypto_base.util

import ru.ixberix.migrant.trust.crypto.base.base.BuildConfig

object TrustedCertificates {

    private const val DEV_TEST_CERT = "dev-test-root.cer"
    private const val DEV_EBS_CRT = "7f6b47c523681b0c599f6b3aab3c40ccae08e8ec.crt"
    private const val DEMO_TEST_ROOT_CERT = "demo-test-root.cer"
    private const val MINKOMSVYAZ_CERT = "Minkomsvyaz-2018.cer"
    private val buildConfigTest: Boolean = BuildConfig.TEST

    /**
     * Test entries come first, so a TEST build yields four names ending with the release
     * certificate, and any other build yields only that one.
     */
    fun fromAssets(): List<String> {
        val releaseAssets = listOf(MINKOMSVYAZ_CERT)
        val assets = mutableListOf<String>()
        // Test builds additionally trust the demo stand certificates
        if (buildConfigTest) {
            assets.add(DEMO_TEST_ROOT_CERT)
            assets.add(DEV_EBS_CRT)
            assets.add(DEV_TEST_CERT)
        }
        assets.addAll(releaseAssets)

        // Returns a read-only copy rather than the mutable working list.
        return assets.toList()
    }

}
