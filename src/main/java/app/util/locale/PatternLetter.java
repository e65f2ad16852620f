package app.util.locale;

/**
 * A letter of a date or time format pattern with its description, used to check patterns.
 */
final class PatternLetter {

    final char letter;

    /** Describes the letter in error messages. */
    final String description;

    PatternLetter(char letter, String description) {
        this.letter = letter;
        this.description = description;
    }

    boolean matches(char ch) {
        return ch == letter;
    }
}
