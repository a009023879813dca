/*
 * Kit extensions for the service screen. One clears the certificate, preview, remote file and
 * browser cookie stores in turn. The other shows an info notification built from the application
 * name and version.
 */
package idpoint.impl_window.window.develop

import idpoint.impl_window.common.common.Kit

internal fun Kit.clearFilesCaches()
{
    certificate.clearCertificateCache()
    previewCache.clearPreviewCache()
    remoteFileCache.clearFileCache()
    webbrowserCookie.clearWebbrowserCookies()
}

internal fun Kit.presentDevelopInfo()
{
    val program = environment.applicationName
    val version = environment.applicationVersion

    val message = "$program\n\tVersion ${version}\n\nProgramming by John Doe\n\nGood vibration!"
    notification.info(message)
}
