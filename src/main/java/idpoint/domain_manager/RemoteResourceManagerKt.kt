@file:JvmName("RemoteResourceManagerKt")

package idpoint.domain_manager

import idpoint.domain.idpoint.IDPointGuideContent
import idpoint.domain.idpoint.IDPointGuideData

/** Соединение ресурса с указанным относительным путём с интерактивным руководством пользователя */
fun RemoteResourceManager.guide(guideInfo: IDPointGuideData) =
    IDPointGuideContent(
        title = guideInfo.title,
        text = guideInfo.text,
        file = guideInfo.filePath?.let { assignResource(it) }
    )
