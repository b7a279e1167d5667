/*
 * Parses an int from text, giving -1 for null, blank or unparsable input.
 */
package app.common.util.text;

/**
 * Number parsing for values that arrive as text.
 */
public class NumberParser {

    /** The int the text holds, or -1 when it is null or no int. */
    public static int parseInt(String text) {
        // Surrounding spaces are trimmed, so " 42 " gives 42. Null throws a NullPointerException,
        // which is caught here like a NumberFormatException, and "3000000000" overflows to the
        // same -1.
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
