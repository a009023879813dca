/*
 * Holds the outcome of one HTTP call for health reporting and can only be created through Builder.
 * Builder gathers the url, from a Uri or a String, plus optional method type, code, error, timing
 * and string params. newBuilder copies an existing report into a fresh builder, so a changed copy
 * can be made.
 */
package ru.obvera.healthcheck

import android.net.Uri

class HealthReport private constructor(
    val url: String,
    val type: String?,
    val code: Int?,
    val error: String?,
    val timing: Long?,
    val params: Map<String, String>,
) {

    fun newBuilder(): Builder {
        return Builder()
            .url(url)
            .type(type)
            .code(code)
            .error(error)
            .timing(timing)
            .params(params)
    }

    class Builder {
        private var url: String? = null
        private var type: String? = null
        private var code: Int? = null
        private var error: String? = null
        private var timing: Long? = null
        /**
         * Params accumulate across calls. Writing the same key again keeps the last value.
         */
        private val params: MutableMap<String, String> = mutableMapOf()

        fun url(url: Uri): Builder {
            this.url = url.toString()

            return this
        }

        fun url(url: String): Builder {
            this.url = url

            return this
        }

        fun code(code: Int?): Builder {
            this.code = code

            return this
        }

        fun type(type: String?): Builder {
            this.type = type

            return this
        }

        fun error(error: String?): Builder {
            this.error = error

            return this
        }

        fun timing(timing: Long?): Builder {
            this.timing = timing

            return this
        }

        fun param(name: String, value: String): Builder {
            this.params[name] = value

            return this
        }

        fun params(vararg entries: Pair<String, String>): Builder {
            this.params.putAll(entries)

            return this
        }

        fun params(entries: Map<String, String>): Builder {
            this.params.putAll(entries)

            return this
        }

        /**
         * Throws IllegalArgumentException when no url was set. toMap copies params, so later
         * builder calls leave this report unchanged.
         */
        fun build(): HealthReport {
            return HealthReport(
                url = requireNotNull(url) { "'url' must be set" },
                type = type,
                code = code,
                error = error,
                timing = timing,
                params = params.toMap(),
            )
        }
    }

}
