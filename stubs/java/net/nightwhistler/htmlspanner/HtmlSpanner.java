/*
 * Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner, served by no registry): only the members
 * the app calls. It cleans the HTML with HtmlCleaner (htmlcleaner 2.2, the version HtmlSpanner is
 * built on), walks the tag tree and lets the TagNodeHandler registered for each tag turn the text of
 * its children into spans. Default handlers cover the common inline and block tags.
 */
package net.nightwhistler.htmlspanner;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.nightwhistler.htmlspanner.handlers.LinkHandler;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class HtmlSpanner {

    private static final Pattern WHITESPACE = Pattern.compile("\\s+");
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");

    private final Map<String, TagNodeHandler> handlers = new HashMap<>();
    private final HtmlCleaner htmlCleaner;
    private boolean stripExtraWhiteSpace = true;

    public HtmlSpanner() {
        this(createHtmlCleaner());
    }

    public HtmlSpanner(HtmlCleaner cleaner) {
        this.htmlCleaner = cleaner;
        registerBuiltInHandlers();
    }

    /** Registers (or replaces) the handler for {@code tagName}. */
    public void registerHandler(String tagName, TagNodeHandler handler) {
        handlers.put(tagName, handler);
        handler.setSpanner(this);
    }

    public void unregisterHandler(String tagName) {
        handlers.remove(tagName);
    }

    public TagNodeHandler getHandlerFor(String tagName) {
        return handlers.get(tagName);
    }

    public boolean isStripExtraWhiteSpace() {
        return stripExtraWhiteSpace;
    }

    public void setStripExtraWhiteSpace(boolean stripExtraWhiteSpace) {
        this.stripExtraWhiteSpace = stripExtraWhiteSpace;
    }

    /** Parses {@code html} and returns its text with the spans of the registered handlers. */
    public Spannable fromHtml(String html) {
        return fromTagNode(htmlCleaner.clean(html));
    }

    public Spannable fromTagNode(TagNode node) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        handleContent(result, node);
        // Block tags leave line breaks behind them; the trailing ones carry no text.
        int end = result.length();
        while (end > 0 && Character.isWhitespace(result.charAt(end - 1))) {
            end--;
        }
        if (end < result.length()) {
            result.delete(end, result.length());
        }
        return result;
    }

    private void handleContent(SpannableStringBuilder builder, Object node) {
        if (node instanceof ContentNode) {
            appendText(builder, ((ContentNode) node).getContent().toString());
        } else if (node instanceof TagNode) {
            handleTagNode(builder, (TagNode) node);
        }
    }

    private void handleTagNode(SpannableStringBuilder builder, TagNode node) {
        TagNodeHandler handler = handlers.get(node.getName());
        int start = builder.length();
        if (handler != null) {
            handler.beforeChildren(node, builder);
            start = builder.length();
        }
        if (handler == null || !handler.rendersContent()) {
            // Walked by index: a handler may empty the content of a later sibling.
            List<?> children = node.getChildren();
            for (int i = 0; i < children.size(); i++) {
                handleContent(builder, children.get(i));
            }
        }
        if (handler != null) {
            handler.handleTagNode(node, builder, start, builder.length());
        }
    }

    private void appendText(SpannableStringBuilder builder, String rawText) {
        String text = unescape(rawText);
        if (stripExtraWhiteSpace) {
            text = WHITESPACE.matcher(text).replaceAll(" ");
            int len = builder.length();
            boolean atLineStart = len == 0 || Character.isWhitespace(builder.charAt(len - 1));
            if (atLineStart && text.startsWith(" ")) {
                text = text.substring(1);
            }
        }
        builder.append(text);
    }

    private static String unescape(String text) {
        if (text.indexOf('&') < 0) {
            return text;
        }
        Matcher matcher = ENTITY.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String entity = matcher.group(1);
            String replacement = null;
            if (entity.startsWith("#x") || entity.startsWith("#X")) {
                replacement = new String(Character.toChars(Integer.parseInt(entity.substring(2), 16)));
            } else if (entity.startsWith("#")) {
                replacement = new String(Character.toChars(Integer.parseInt(entity.substring(1))));
            } else {
                switch (entity) {
                    case "amp": replacement = "&"; break;
                    case "lt": replacement = "<"; break;
                    case "gt": replacement = ">"; break;
                    case "quot": replacement = "\""; break;
                    case "apos": replacement = "'"; break;
                    case "nbsp": replacement = "\u00A0"; break;
                    case "laquo": replacement = "\u00AB"; break;
                    case "raquo": replacement = "\u00BB"; break;
                    case "mdash": replacement = "\u2014"; break;
                    case "ndash": replacement = "\u2013"; break;
                    default: break;
                }
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement != null ? replacement : matcher.group()));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static HtmlCleaner createHtmlCleaner() {
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        props.setAdvancedXmlEscape(true);
        props.setOmitXmlDeclaration(true);
        props.setOmitDoctypeDeclaration(false);
        props.setTranslateSpecialEntities(true);
        props.setTransResCharsToNCR(true);
        props.setRecognizeUnicodeChars(true);
        props.setIgnoreQuestAndExclam(true);
        props.setUseEmptyElementTags(false);
        return cleaner;
    }

    /**
     * No handler registered here reads style attributes, so inline CSS colours and sizes are
     * dropped, whereas HtmlSpanner applies inline styles.
     */
    private void registerBuiltInHandlers() {
        TagNodeHandler bold = new SpanHandler(new StyleSpanFactory(Typeface.BOLD));
        registerHandler("b", bold);
        registerHandler("strong", bold);

        TagNodeHandler italic = new SpanHandler(new StyleSpanFactory(Typeface.ITALIC));
        registerHandler("i", italic);
        registerHandler("em", italic);
        registerHandler("cite", italic);
        registerHandler("dfn", italic);

        registerHandler("u", new SpanHandler(UnderlineSpan::new));

        TagNodeHandler strike = new SpanHandler(StrikethroughSpan::new);
        registerHandler("s", strike);
        registerHandler("strike", strike);
        registerHandler("del", strike);

        TagNodeHandler monospace = new SpanHandler(() -> new TypefaceSpan("monospace"));
        registerHandler("tt", monospace);
        registerHandler("code", monospace);
        registerHandler("pre", new BlockHandler(1, () -> new TypefaceSpan("monospace")));

        registerHandler("sup", new SpanHandler(SuperscriptSpan::new));
        registerHandler("sub", new SpanHandler(SubscriptSpan::new));
        registerHandler("small", new SpanHandler(() -> new RelativeSizeSpan(0.8f)));
        registerHandler("big", new SpanHandler(() -> new RelativeSizeSpan(1.25f)));

        registerHandler("a", new LinkHandler());
        registerHandler("br", new BreakHandler());
        registerHandler("p", new BlockHandler(2, null));
        registerHandler("div", new BlockHandler(1, null));
        registerHandler("blockquote", new BlockHandler(2, QuoteSpan::new));
        registerHandler("ul", new BlockHandler(1, null));
        registerHandler("ol", new BlockHandler(1, null));
        registerHandler("li", new ListItemHandler());

        float[] headerSizes = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};
        for (int level = 1; level <= headerSizes.length; level++) {
            float size = headerSizes[level - 1];
            registerHandler("h" + level, new BlockHandler(2, () -> new RelativeSizeSpan(size)) {
                @Override
                public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
                    if (start < end) {
                        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    super.handleTagNode(node, builder, start, end);
                }
            });
        }

        TagNodeHandler hidden = new HiddenHandler();
        registerHandler("head", hidden);
        registerHandler("title", hidden);
        registerHandler("script", hidden);
        registerHandler("style", hidden);
    }

    private interface SpanFactory {
        Object create();
    }

    private static final class StyleSpanFactory implements SpanFactory {
        private final int style;

        StyleSpanFactory(int style) {
            this.style = style;
        }

        @Override
        public Object create() {
            return new StyleSpan(style);
        }
    }

    /** Puts one span of the factory's kind over the tag's text. */
    private static class SpanHandler extends TagNodeHandler {
        private final SpanFactory factory;

        SpanHandler(SpanFactory factory) {
            this.factory = factory;
        }

        @Override
        public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
            if (factory != null && start < end) {
                builder.setSpan(factory.create(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** A block starts on a new line and is followed by {@code newLines} line breaks. */
    private static class BlockHandler extends SpanHandler {
        private final int newLines;

        BlockHandler(int newLines, SpanFactory factory) {
            super(factory);
            this.newLines = newLines;
        }

        @Override
        public void beforeChildren(TagNode node, SpannableStringBuilder builder) {
            int len = builder.length();
            if (len > 0 && builder.charAt(len - 1) != '\n') {
                builder.append('\n');
            }
        }

        @Override
        public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
            super.handleTagNode(node, builder, start, end);
            for (int i = 0; i < newLines; i++) {
                appendNewLine(builder);
            }
        }
    }

    private static final class BreakHandler extends TagNodeHandler {
        @Override
        public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
            builder.append('\n');
        }
    }

    /** A list item on its own line, with a bullet (or its number inside an {@code <ol>}). */
    private static final class ListItemHandler extends TagNodeHandler {
        @Override
        public void beforeChildren(TagNode node, SpannableStringBuilder builder) {
            int len = builder.length();
            if (len > 0 && builder.charAt(len - 1) != '\n') {
                builder.append('\n');
            }
            TagNode parent = node.getParent();
            if (parent != null && "ol".equals(parent.getName())) {
                int number = 1;
                for (Object child : parent.getChildren()) {
                    if (child == node) {
                        break;
                    }
                    if (child instanceof TagNode && "li".equals(((TagNode) child).getName())) {
                        number++;
                    }
                }
                builder.append(String.valueOf(number)).append(". ");
            }
        }

        @Override
        public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
            TagNode parent = node.getParent();
            boolean ordered = parent != null && "ol".equals(parent.getName());
            if (!ordered && start < end) {
                builder.setSpan(new BulletSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            appendNewLine(builder);
        }
    }

    /** Tags whose content is never shown. */
    private static final class HiddenHandler extends TagNodeHandler {
        @Override
        public boolean rendersContent() {
            return true;
        }

        @Override
        public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
        }
    }
}
