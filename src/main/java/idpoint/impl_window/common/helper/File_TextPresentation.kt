package idpoint.impl_window.common.helper

import iit.trustlib.helper.readText

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.nio.charset.Charset
import java.util.HashSet

import kotlin.text.Charsets

// Чтение текста из файла, с определением кодировки
// Для обычных файлов считываем только верхнюю часть, ограничение - 50000, для предпросмотра - 1000.
fun File.readTextForFilePresentation(forPreviewing: Boolean = false): String? {
    // The limits are counted in the units that readText uses.
    val readLimit = if (forPreviewing) 1000L else 50000L
    return readText(readLimit, getPreferredCharset())
}

// Возвращаем тот набор символов в который, по мнению этого метода, был закодирован текст в файле.
// Выбор делается между UTF-8 и Windows-1251.
// Это не точное определение кодировки, но позволяет хорошо читать многие файлы с текстами.
private fun File.getPreferredCharset(): Charset {
    // Когда текст закодирован с помощью UTF-8BOM - первый байт - EF,
    // второй - BB, третий - BF и дальше уже текст
    if (this.hasUtf8BOM()) {
        return Charsets.UTF_8
    }

    // Явно производим попытку найти кодировку для xml из заголовка, если такое доступно
    this.getXMLEncoding()?.let {
        return it
    }

    return this.detectTextEncoding()
}

private fun File.hasUtf8BOM(): Boolean {
    FileInputStream(this).use { reader ->
        val prefix = ByteArray(3)

        // A file shorter than three bytes counts as having no BOM.
        val readed = reader.read(prefix)

        // Мы не можем прочитать требуемый префикс из последовательности байт - читаем файл явно в
        // одной из кодировок
        if (readed != 3) {
            return false
        }

        // Kotlin bytes are signed, so each one is turned into a UByte before it is compared with
        // 0xEF, 0xBB and 0xBF.
        return prefix[0].toUByte() == 0xEFu.toUByte() &&
               prefix[1].toUByte() == 0xBBu.toUByte() &&
               prefix[2].toUByte() == 0xBFu.toUByte()
    }
}

private fun File.getXMLEncoding(): Charset? {
    if (this.extension != "xml") {
        return null
    }

    // Only the first 50 units are searched, so an encoding attribute further along is not found.
    val line = this.readText(50L, Charsets.US_ASCII)

    // В этом файле нет заголовка версии XML. То ли это не xml, то ли параметры не нашли.
    // Кодировка не извлечена.
    if (line == null || !line.startsWith("<?xml version=\"1.0\"")) {
        return null
    }

    // В этом файле нет явного указание кодировики
    val encodingStart = line.indexOf("encoding=\"")
    if (encodingStart < 0) {
        return null
    }

    // 10 is the length of encoding=".
    val encodingValueStart = encodingStart + 10

    // Неправильное оформление значения для encoding - это конец строки
    if (encodingValueStart >= line.length) {
        return null
    }

    val encodingFinish = line.indexOf('"', encodingValueStart)
    if (encodingFinish < 0) {
        return null
    }

    // An unsupported charset name gives no encoding, so the text encoding is detected instead.
    return try { Charset.forName(line.substring(range = encodingValueStart until encodingFinish)) } catch (e: IllegalArgumentException) { null }
}

private fun File.detectTextEncoding(): Charset {
    // Кодировки-кандидаты
    val charsets: List<Charset> = listOf(
        Charsets.UTF_8,
        Charset.forName("windows-1251")
    )

    // en_EN и A-Za-z
    val firstLowercase = HashSet<Char>("abcdefghijklmnopqrstuvwxyz".toList())
    val secondUppercase = HashSet<Char>("ABCDEFGHIJKLMNOPQRSTUVWXYZ".toList())
    val en_EN = firstLowercase + secondUppercase

    // ru_RU и А-Яа-я
    val firstUC = HashSet<Char>("АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЬЫЪЭЮЯ".toList())
    val firstLC = HashSet<Char>("абвгдеёжзийклмнопрстуфхцчшщьыъэюя".toList())
    val ru_RU = firstUC + firstLC

    var detectedEncoding: Charset? = null
    
    // Only the first 10 KB are scored.
    val bytes = this.read(10*1024)

    var maxPoints: Int = 0

    // Кодировка получает очко за каждую пару соседних букв одного алфавита
    for (charset in charsets) {
        val decoded = try { String(bytes, charset) } catch (e: Throwable) { null }
        if (decoded == null) {
            continue
        }

        var pointsCount = 0

        var index = 0
        val endIndex = decoded.length - 1
        // endIndex is length - 1, so decoded[index] after the increment stays in range. Empty text
        // gives -1 and no pairs.
        while (index < endIndex) {
            val firstChar = decoded[index++]
            val secondChar = decoded[index]

            if ((en_EN.contains(firstChar) && en_EN.contains(secondChar)) ||
                (ru_RU.contains(firstChar) && ru_RU.contains(secondChar))) {
                pointsCount++
            }
        }

        // The comparison is strict, so a tie keeps UTF-8, the earlier candidate. Zero points for
        // both leaves null, and windows-1251 is then used.
        if (pointsCount > maxPoints) {
            maxPoints = pointsCount
            detectedEncoding = charset
        }
    }

    // Если ничего не удалось определить, возвращаем Windows-1251
    return detectedEncoding ?: Charset.forName("windows-1251")
}

/**
 * Reading stops at maxBytes or at end of file, whichever comes first.
 */
private fun File.read(maxBytes: Int): ByteArray {
    val fb = ByteArrayOutputStream(maxBytes)

    this.inputStream().use {
        while (fb.size() < maxBytes) {
            val byte = it.read()
            if (byte == -1)
                break
            fb.write(byte)
        }
    }

    return fb.toByteArray()
}
