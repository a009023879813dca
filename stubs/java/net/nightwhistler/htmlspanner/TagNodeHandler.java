/*
 * Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner, served by no registry): only the members
 * the app calls. A handler turns one HTML tag into spans on the text its children produced.
 */
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

public abstract class TagNodeHandler {

    private HtmlSpanner spanner;

    public void setSpanner(HtmlSpanner spanner) {
        this.spanner = spanner;
    }

    protected HtmlSpanner getSpanner() {
        return spanner;
    }

    /** Called before the children of {@code node} are rendered into {@code builder}. */
    public void beforeChildren(TagNode node, SpannableStringBuilder builder) {
    }

    /** A handler that renders the content itself keeps the spanner from walking the children. */
    public boolean rendersContent() {
        return false;
    }

    /**
     * Called after the children were rendered; {@code start} and {@code end} bound the text they
     * produced in {@code builder}.
     */
    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end);

    /** Appends a newline unless the text is empty or already ends with two of them. */
    protected void appendNewLine(SpannableStringBuilder builder) {
        int len = builder.length();
        if (len == 0) {
            return;
        }
        if (len >= 2 && builder.charAt(len - 1) == '\n' && builder.charAt(len - 2) == '\n') {
            return;
        }
        builder.append('\n');
    }
}
