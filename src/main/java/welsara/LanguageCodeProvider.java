/*
 * Maps a Locale to its language code through getLanguage. It can be used both as this package's
 * callback and as a Kotlin one-argument function, with one shared instance made after its strings
 * are loaded.
 */
package welsara;

import kotlin.jvm.functions.Function1;

import java.util.Locale;

public final class LanguageCodeProvider extends LambdaBase implements UnaryCallback, Function1 {
    protected final static LanguageCodeProvider INSTANCE;
    private static String[] strings;

    @Override
    public Object invoke(Object arg) {
        return this.languageOf((Locale) arg);
    }

    public final CharSequence languageOf(Locale locale) {
        // A null locale is stopped by this check before getLanguage is called on it.
        Preconditions.checkNotNullValue(locale, strings[0]);
        return locale.getLanguage();
    }

    public LanguageCodeProvider() {
        super(1);
    }

    static {
        initStrings();
        INSTANCE = new LanguageCodeProvider();
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decrypt("", -2060215280)};
    }
}
