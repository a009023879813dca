/*
 * Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner, served by no registry): the handler of
 * the <a> tag, which makes the text a URLSpan to the tag's href.
 */
package net.nightwhistler.htmlspanner.handlers;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

public class LinkHandler extends TagNodeHandler {

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
        String href = node.getAttributeByName("href");
        if (href != null && start < end) {
            builder.setSpan(new URLSpan(href), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
