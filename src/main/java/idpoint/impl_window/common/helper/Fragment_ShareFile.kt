package idpoint.impl_window.common.helper

import android.content.Intent
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import java.io.File
import java.io.Serializable

// Открывается окно выбора приложения для отправки на него файла.
// Возвращаются поля:
// android.intent.extra.STREAM - указатель на файл
// type - тип файла по расширению
internal fun Fragment.shareFile(file: File, extraFields: Map<String, Serializable?> = mapOf()): Boolean {
    // The authority is the package name plus ".FileProvider". It must match the FileProvider
    // declared for the app, or getUriForFile throws.
    val appAuthority = requireContext().applicationContext.packageName + ".FileProvider"
    val fileUri = FileProvider.getUriForFile(requireContext(), appAuthority, file)

    val intent = Intent(Intent.ACTION_SEND)

    intent.putExtra(Intent.EXTRA_STREAM, fileUri)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
    intent.type = mime ?: "*/*"

    extraFields.forEach {
        intent.putExtra(it.key, it.value)
    }

    // Если не удалось обнаружить приложение, которое сможет обработать отправляемый файл
    // то будет открываться диалог выбора вообще любого приложения, которое может поработать
    // с произвольными данными
    if (intent.resolveActivity(requireContext().packageManager) == null) {
        intent.type = "*/*"
    }

    // This returns false instead of throwing when the chooser cannot start.
    return try {
        startActivity(Intent.createChooser(intent, file.name))
        true
    } catch (e: Throwable) {
        // Когда ничего нельзя открыть, сюда приходит исключение
        false
    }
}
