/*
 * Classifies raw strings as UUID-shaped ids, IP addresses, whole numbers, decimals or
 * separator-bearing numeric ids, and lower-cases UUID-shaped ids. The character sets for these
 * checks are built once from the decoded strings; parseTarget combines the checks into a
 * ParsedTarget tagged 2 for addresses, 1 for UUIDs and 0 for anything else. One shared instance is
 * exposed as INSTANCE, while normalizeId and isUuid are static.
 */
package welsara;

import java.util.HashSet;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class InputValidator {

    private static final HashSet<Character> digitChars;

    private static final HashSet<Character> hexChars;

    private static final HashSet<Character> separatorChars;

    @Nullable
    public final String normalizeNullable(@Nullable String id) {
        // Null passes through as null; any other value goes through normalizeId.
        return id == null ? null : normalizeId(id);
    }

    @NotNull
    public static final String normalizeId(@NotNull String id) {
        // Only UUID-shaped ids are changed; a 16-character name, for example, comes back
        // unchanged, case included.
        if (isUuid(id)) {
            String result = Normalizer.DEFAULT.normalize(id);
            Locale locale = Locale.ENGLISH;
            // Locale.ENGLISH keeps the lower-casing independent of the default locale, so letters
            // such as 'I' never turn into locale-specific forms.
            id = result.toLowerCase(locale);
        }
        return id;
    }

    public final boolean isDouble(@Nullable String value) {
        // Null and empty both count as not a double without reaching the parser.
        if (value == null || value.length() == 0) {
            return false;
        }
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public final boolean isIpAddress(@Nullable String address) {
        if (address == null) {
            return false;
        }
        // && binds tighter than ||, so any string with a colon counts as an address, while a
        // string with a dot must also pass isShortIpv4Like.
        return StringsKt.contains(address, '.', false)
                && isShortIpv4Like(address) || StringsKt.contains(address, ':', false);
    }

    public final boolean isShortIpv4Like(@NotNull String address) {
        if (address.length() > 15) {
            return false;
        }
        for (int index = 0; index < address.length(); index++) {
            // One character outside digitChars rejects the whole string.
            if (!digitChars.contains(address.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    public final boolean isLong(@Nullable String value) {
        if (value != null && value.length() != 0) {
            try {
                Long.parseLong(value);
                return true;
            } catch (NumberFormatException ex) {
                return false;
            }
        }
        return false;
    }

    public final boolean isNumeric(@Nullable String value) {
        // "42" passes through isLong even though it is too short for isNumericId.
        return isLong(value) || isNumericId(value);
    }

    public final boolean isNumericId(@Nullable String value) {
        // Only lengths 6 to 21 inclusive are considered.
        if (value == null || value.length() < 6 || value.length() > 21) {
            return false;
        }
        // lengths not divisible by three must contain at least one separator
        if (value.length() % 3 != 0) {
            // A 7-character value, for example, needs a separator, while a 9-character one needs
            // none.
            boolean hasSeparator = false;
            for (int index = 0; index < value.length(); index++) {
                if (separatorChars.contains(value.charAt(index))) {
                    hasSeparator = true;
                    break;
                }
            }
            if (!hasSeparator) {
                return false;
            }
        }
        // Separators must also be in hexChars, because every character is checked here.
        for (int index = 0; index < value.length(); index++) {
            if (!hexChars.contains(value.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    public static final boolean isUuid(@Nullable String id) {
        if (id != null) {
            int length = id.length();
            // Accepts 36 or 32 characters; any letter or digit passes, and dashes may sit at any
            // position.
            if (length == 36 || length == 32) {
                for (int index = 0; index < length; index++) {
                    char ch = id.charAt(index);
                    if (!Character.isLetterOrDigit(ch) && ch != '-') {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @NotNull
    public final ParsedTarget parseTarget(@NotNull String target) {
        int profile = 0;
        // For example, "2001:DB8::1" contains a colon and becomes "2001:db8::1" with profile 2.
        if (isIpAddress(target)) {
            profile = 2;
            Locale locale = Locale.ENGLISH;
            target = target.toLowerCase(locale);
        } else if (isUuid(target)) {
            target = normalizeId(target);
            profile = 1;
        }
        return new ParsedTarget((byte) profile, target);
    }

    /**
     * Private, so the INSTANCE built in the static block is the only instance.
     */
    private InputValidator() {
    }

    // START GENERATED CODE
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[] {
            StringDecoder.decode("", 567447429),
            StringDecoder.decode("", 1919236062),
            StringDecoder.decode("", 1630991254),
            StringDecoder.decode("", 161689884),
            StringDecoder.decode("", -228566430),
        };
    }
    // END GENERATED CODE

    protected static final InputValidator INSTANCE;

    static {
        INSTANCE = new InputValidator();
        // Static initializers run in source order, so this block sees strings already filled by
        // initStrings; placed earlier, it would read a null array.
        String digits = strings[2];
        digitChars = ArraysKt.toHashSet(digits.toCharArray());
        String hex = strings[3];
        hexChars = ArraysKt.toHashSet(hex.toCharArray());
        String separators = strings[4];
        separatorChars = ArraysKt.toHashSet(separators.toCharArray());
    }
}
