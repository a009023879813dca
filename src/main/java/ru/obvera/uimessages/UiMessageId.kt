package ru.obvera.uimessages

/**
 * Id of a UiMessage.
 */
@JvmInline
public value class UiMessageId(public val id: String) {

    /**
     * Creates UiMessage id from given integer.
     */
    public constructor(id: Int) : this(id.toString())

    /**
     * Creates UiMessage id from given long.
     */
    public constructor(id: Long) : this(id.toString())
}
