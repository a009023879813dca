package ru.obvera.uimessages

/**
 * Uses to specify which view should be used to find [UiMessagesAnchorPosition].
 */
public class UiMessagesViewAnchorInfo(vararg viewIds: Int) {

    /**
     * A set drops duplicate ids; with no ids, the position always stays null.
     */
    public val anchorViewIds: Set<Int> = setOf(*viewIds.toTypedArray())
}
