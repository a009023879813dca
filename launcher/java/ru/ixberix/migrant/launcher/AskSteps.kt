package ru.ixberix.migrant.launcher

/**
 * The person at the console, for what only they can know when the steps are written: the `ask` step prints a
 * prompt and reads one line from the launcher's standard input, its steps separated by ';' (e.g. the code read
 * off the captcha picture of a `shot:` just before: `type:#et_code=40512;click:#button`). End of input: no steps.
 */
object AskSteps {
    fun read(): List<String> {
        println("launcher: ask: type the next steps (';' between them), then Enter")
        System.out.flush()
        val line = readlnOrNull() ?: return emptyList<String>().also { println("launcher: ask: no more input") }
        return line.split(';').map { it.trim() }.filter { it.isNotBlank() }.onEach { println("launcher: ask: $it") }
    }
}
