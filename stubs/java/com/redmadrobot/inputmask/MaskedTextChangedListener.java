/*
 * Stand-in for redmadrobot input-mask (com.redmadrobot:input-mask-android, served by no registry
 * here): only the members the app calls. It applies an input-mask format to the text of an
 * EditText while the user types and reports the formatted and the extracted value.
 *
 * Format syntax (as in the library): inside [] '0' is a mandatory digit, '9' an optional digit,
 * 'A' a mandatory letter, 'a' an optional letter, '_' a mandatory letter or digit, '-' an optional
 * letter or digit, '…' repeats the previous character kind; characters inside {} are fixed and
 * part of the extracted value; any other character outside brackets is a fixed separator that
 * appears only in the formatted value.
 */
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The format is parsed once into tokens, and each edit runs the whole text through them from the
 * start, writes the result back with selfChange muting the re-entrant callbacks, and reports it to
 * the ValueListener. The stub does less than the library's listener, which also implements
 * View.OnFocusChangeListener and accepts affine formats. Here there is no focus handling and only
 * the one format.
 */
public class MaskedTextChangedListener implements TextWatcher {

    /** Receives the result of every text change. */
    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue, String tailPlaceholder);
    }

    private static final int KIND_DIGIT = 0;
    private static final int KIND_LETTER = 1;
    private static final int KIND_ALNUM = 2;

    /** One element of the parsed format. */
    private static final class Token {
        final boolean fixed;
        final char fixedChar;
        final boolean extracted;
        final int kind;
        final boolean optional;
        final boolean repeat;

        private Token(boolean fixed, char fixedChar, boolean extracted, int kind, boolean optional, boolean repeat) {
            this.fixed = fixed;
            this.fixedChar = fixedChar;
            this.extracted = extracted;
            this.kind = kind;
            this.optional = optional;
            this.repeat = repeat;
        }

        static Token fixed(char c, boolean extracted) {
            return new Token(true, c, extracted, 0, false, false);
        }

        static Token value(int kind, boolean optional, boolean repeat) {
            return new Token(false, '\0', true, kind, optional, repeat);
        }

        boolean accepts(char c) {
            switch (kind) {
                case KIND_DIGIT:
                    return Character.isDigit(c);
                case KIND_LETTER:
                    return Character.isLetter(c);
                default:
                    return Character.isLetterOrDigit(c);
            }
        }

        char placeholder() {
            if (fixed) return fixedChar;
            switch (kind) {
                case KIND_DIGIT:
                    return '0';
                case KIND_LETTER:
                    return 'a';
                default:
                    return '-';
            }
        }
    }

    private final List<Token> tokens;
    private final EditText field;
    private final ValueListener valueListener;
    private boolean deleting;
    private boolean selfChange;

    public MaskedTextChangedListener(String format, EditText field, ValueListener valueListener) {
        this.tokens = parse(format);
        this.field = field;
        this.valueListener = valueListener;
    }

    private static List<Token> parse(String format) {
        List<Token> result = new ArrayList<>();
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            if (c == '[') {
                int end = format.indexOf(']', i);
                if (end < 0) end = format.length();
                for (int j = i + 1; j < end; j++) {
                    char m = format.charAt(j);
                    switch (m) {
                        case '0': result.add(Token.value(KIND_DIGIT, false, false)); break;
                        case '9': result.add(Token.value(KIND_DIGIT, true, false)); break;
                        case 'A': result.add(Token.value(KIND_LETTER, false, false)); break;
                        case 'a': result.add(Token.value(KIND_LETTER, true, false)); break;
                        case '_': result.add(Token.value(KIND_ALNUM, false, false)); break;
                        case '-': result.add(Token.value(KIND_ALNUM, true, false)); break;
                        case '\u2026': {
                            int kind = KIND_ALNUM;
                            if (!result.isEmpty() && !result.get(result.size() - 1).fixed) {
                                kind = result.get(result.size() - 1).kind;
                            }
                            result.add(Token.value(kind, true, true));
                            break;
                        }
                        default: result.add(Token.fixed(m, false)); break;
                    }
                }
                i = end + 1;
            } else if (c == '{') {
                int end = format.indexOf('}', i);
                if (end < 0) end = format.length();
                for (int j = i + 1; j < end; j++) {
                    result.add(Token.fixed(format.charAt(j), true));
                }
                i = end + 1;
            } else {
                if (c == '\\' && i + 1 < format.length()) {
                    i++;
                    c = format.charAt(i);
                }
                result.add(Token.fixed(c, false));
                i++;
            }
        }
        return result;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!selfChange) {
            deleting = after < count;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange) return;
        String input = s.toString();
        StringBuilder formatted = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        int pos = 0;
        int tokenIndex = 0;
        boolean filled = true;
        while (tokenIndex < tokens.size()) {
            Token token = tokens.get(tokenIndex);
            if (token.fixed) {
                if (pos >= input.length() && deleting) break;
                if (pos < input.length() && input.charAt(pos) == token.fixedChar) {
                    pos++;
                }
                if (pos >= input.length() && !hasValueBefore(tokenIndex, formatted.length())) {
                    // Nothing typed yet: the separators are not shown before the first value.
                    break;
                }
                formatted.append(token.fixedChar);
                if (token.extracted) extracted.append(token.fixedChar);
                tokenIndex++;
                continue;
            }
            while (pos < input.length() && !token.accepts(input.charAt(pos))) {
                pos++;
            }
            if (pos >= input.length()) {
                if (!token.optional) filled = false;
                break;
            }
            formatted.append(input.charAt(pos));
            extracted.append(input.charAt(pos));
            pos++;
            if (!token.repeat) tokenIndex++;
        }
        StringBuilder tail = new StringBuilder();
        for (int i = tokenIndex; i < tokens.size(); i++) {
            Token token = tokens.get(i);
            if (token.fixed || !token.optional) tail.append(token.placeholder());
        }
        if (tokenIndex < tokens.size()) {
            for (int i = tokenIndex; i < tokens.size(); i++) {
                Token token = tokens.get(i);
                if (!token.fixed && !token.optional) {
                    filled = false;
                    break;
                }
            }
        }

        String result = formatted.toString();
        if (!result.equals(input)) {
            int caret = field.getSelectionEnd();
            boolean caretAtEnd = caret < 0 || caret >= input.length();
            selfChange = true;
            try {
                s.replace(0, s.length(), result);
            } finally {
                selfChange = false;
            }
            int newCaret = caretAtEnd ? result.length() : Math.min(caret, result.length());
            field.setSelection(newCaret);
        }
        if (valueListener != null) {
            valueListener.onTextChanged(filled, extracted.toString(), result, tail.toString());
        }
    }

    /** Whether a typed value already stands before the token (separators before the first value wait for input). */
    private boolean hasValueBefore(int tokenIndex, int formattedLength) {
        for (int i = 0; i < tokenIndex; i++) {
            if (!tokens.get(i).fixed) return formattedLength > 0;
        }
        return false;
    }
}
