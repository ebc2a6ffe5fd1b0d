/*
 * Three character classes: digits, uppercase letters and lowercase letters.
 */
package app.charset;

public enum CharType {
    DIGIT,
    UPPER,
    LOWER
}
