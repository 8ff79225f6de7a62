/*
 * Loads a message file into a ResourceFileWriter, reconciles it with every Message constant, picks
 * the locale from a stored language value, and saves the file back. The constructor fetches the
 * DebugLogger service and starts from the system format locale. reload replaces the config, may
 * change the locale and Message values, and returns this so calls can chain. A failure while
 * loading goes to logError and ends reload early. Later steps log their own failures or repair the
 * prefix.
 */
package welsara;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.text.StringsKt;

import java.io.File;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class LocaleManager {
   private final DebugLogger debugLog;
   private Locale locale;
   /**
    * This stays null until reload sets it. reload reads it back right after setting it and checks
    * that it is not null.
    */
   private ResourceFileWriter config;
   private final PluginHost plugin;
   private final File file;
   private static String[] strings;

   static {
      initStrings();
   }

   public final LocaleManager reload() {
      ResourceFileWriter loaded;
      try {
         // The resource is extracted before the file is loaded, so loadFile reads whatever is on
         // disk after extraction.
         this.getPlugin().extractResource(strings[0]);
         loaded = this.getPlugin().loadFile(this.getFile());
         loaded.withHeader(ResourceFileWriter.readResourceHeader(strings[1]));
         this.setConfig(loaded);
         ResourceFileWriter current = this.getConfig();
         Preconditions.checkNotNull(current);

         // Messages whose text is null are skipped. For the rest, a key already present in the
         // file supplies the message value, and a missing key is written with the default text.
         for (Message message : Message.values()) {
            String key = message.key;
            CharSequence text = message.text;
            if (text != null) {
               String stored = current.getString(key, null);
               if (stored != null) {
                  // The second getString call falls back to the default text. A non-empty stored
                  // value is then written back through Message.colorize with false, while an empty
                  // one is left as is.
                  message.setValue(current.getString(key, text.toString()));
                  if (stored.length() > 0) {
                     current.set(key, Message.colorize(stored, false));
                  }
               } else {
                  // Defaults are stored with each '§' turned into '&', so a default of '§aHi' is
                  // written as '&aHi'.
                  current.set(key, StringsKt.replace(text.toString(), '§', '&', false));
               }
            }
         }

         String language = loaded.getString(strings[2], strings[3]);
         // When the stored language differs from the compared value, the locale becomes a new
         // Locale built from that language code and is logged. Otherwise the current locale is
         // kept and logged.
         if (!Preconditions.areEqual(language, strings[4])) {
            Locale systemLocale = this.getSystemLocale();
            this.setLocale(new Locale(language));
            this.getPlugin().getLogger().info(strings[5] + this.getLocale().getLanguage() + ')');
            if (Preconditions.areEqual(this.getLocale(), systemLocale)) {
               // This lists every available locale, joined with ", " with no limit and each one
               // mapped through LanguageCodeProvider.
               String available = strings[6] + ArraysKt.joinToString(Locale.getAvailableLocales(), ", ", "", "", -1, "...", LanguageCodeProvider.INSTANCE);
               Logger logger = this.getPlugin().getLogger();
               String info = strings[7];
               if (available != null && available.length() > 0) {
                  info = info + strings[8] + available;
               }

               logger.info(info);
            }
         } else {
            this.getPlugin().getLogger().info(strings[9] + this.getLocale().getLanguage() + ')');
         }
      } catch (Exception e) {
         // Any exception while loading, reconciling or choosing the locale ends reload here, which
         // skips the save, the message rewrite and the prefix check.
         this.logError(e);
         return this;
      }

      try {
         // A failed save is only logged; the loaded values stay in effect and reload carries on.
         loaded.finish();
      } catch (Exception e) {
         this.getPlugin().getLogger().severe(strings[10]);
         this.getDebugLog().log((Throwable) e, 0);
      }

      Message commands = Message.COMMANDS;
      Message kick = Message.KICK;
      // If either message contains its marker, both COMMANDS and KICK get their replacements, not
      // only the one that matched.
      if (StringsKt.contains((CharSequence) commands, strings[11], false)
            || StringsKt.contains((CharSequence) kick, strings[12], false)) {
         commands.text = (CharSequence) commands.replace(strings[13], strings[14]);
         kick.text = (CharSequence) kick.replace(strings[15], strings[16]);
      }

      try {
         // This is a trial format of a zero duration. Only an IllegalFormatException is handled:
         // it logs a warning naming the exception's simple class and resets PREFIX to a fallback
         // value, while other exceptions propagate.
         DurationFormatter.format(DurationStyle.DEFAULT, 0L, false, 2, null);
      } catch (Exception e) {
         if (!(e instanceof IllegalFormatException)) {
            throw e;
         }

         String fallbackPrefix = strings[17];
         Logger logger = this.plugin.getLogger();
         CharSequence warning = strings[18] + Message.PREFIX + strings[19] + e.getClass().getSimpleName() + ')';
         String detail = strings[20] + fallbackPrefix + strings[21];
         if (detail != null && detail.length() > 0) {
            warning = warning.toString() + strings[22] + detail;
         }

         logger.warning(warning.toString());
         Message.PREFIX.setValue(fallbackPrefix);
      }

      return this;
   }

   /**
    * Records the exception in the debug log, then logs a severe line that depends on whether the
    * message file exists. When the file is missing, the line includes the absolute path of the
    * folder holding the plugin's config file. The full stack trace is written only when debug
    * level 1 is enabled.
    */
   public final void logError(@NotNull Exception e) {
      Logger logger = this.plugin.getLogger();
      this.debugLog.log(strings[35], (Throwable) e);
      if (this.file.exists()) {
         logger.severe(strings[36]);
      } else {
         logger.severe(strings[37] + this.plugin.getConfigFile().getFile().getParentFile().getAbsolutePath() + strings[38]);
      }

      if (this.debugLog.isLevelEnabled(1)) {
         this.debugLog.log((Throwable) e, 0);
      }
   }

   public final DebugLogger getDebugLog() {
      return this.debugLog;
   }

   public final Locale getLocale() {
      return this.locale;
   }

   public final void setLocale(@NotNull Locale locale) {
      this.locale = locale;
   }

   public final ResourceFileWriter getConfig() {
      return this.config;
   }

   public final void setConfig(@Nullable ResourceFileWriter config) {
      this.config = config;
   }

   public final Locale getSystemLocale() {
      // Uses the FORMAT category, so the default follows formatting settings rather than display
      // language.
      return Locale.getDefault(Locale.Category.FORMAT);
   }

   public final PluginHost getPlugin() {
      return this.plugin;
   }

   public final File getFile() {
      return this.file;
   }

   public LocaleManager(@NotNull PluginHost plugin, @NotNull File file) {
      this.plugin = plugin;
      this.file = file;
      // The debug logger comes from the plugin's service lookup. The locale starts as the system
      // format locale until reload changes it.
      this.debugLog = (DebugLogger) this.plugin.getService(DebugLogger.class);
      this.locale = this.getSystemLocale();
   }

   // Bit 2 of the mask selects the default file in the plugin's data folder.
   public LocaleManager(PluginHost plugin, File file, int mask, DefaultConstructorMarker marker) {
      // For example, mask 2 gives 2 & 2 = 2 and uses the default file, while mask 1 gives 1 & 2 =
      // 0 and keeps the passed file.
      this(plugin, (mask & 2) != 0 ? new File(plugin.getDataFolder(), strings[39]) : file);
   }

   private static void initStrings() {
      // Entries are read by position in reload, logError and the defaulting constructor, so
      // inserting or reordering entries shifts every lookup.
      strings = new String[]{StringDecoder.decode("", -390182461),
            StringDecoder.decode("", -179750869),
            StringDecoder.decode("", 1820107534),
            StringDecoder.decode("", -1225682764),
            StringDecoder.decode("", -893869899),
            StringDecoder.decode("", -351510419),
            StringDecoder.decode("", -1091529431),
            StringDecoder.decode("", -740785094),
            StringDecoder.decode("", 1040053927),
            StringDecoder.decode("", -1343201568),
            StringDecoder.decode("", 793869932),
            StringDecoder.decode("", -969818729),
            StringDecoder.decode("", 597231105),
            StringDecoder.decode("", -1057944946),
            StringDecoder.decode("", -526867535),
            StringDecoder.decode("", 681671650),
            StringDecoder.decode("", 1250395701),
            StringDecoder.decode("", 1730413067),
            StringDecoder.decode("", -597694253),
            StringDecoder.decode("", -604378407),
            StringDecoder.decode("", -1212076219),
            StringDecoder.decode("", -869596150),
            StringDecoder.decode("", 1006429744),
            StringDecoder.decode("", -1959529010),
            StringDecoder.decode("", 1423121080),
            StringDecoder.decode("", 1815221603),
            StringDecoder.decode("", 1761272723),
            StringDecoder.decode("", 594600127),
            StringDecoder.decode("", 1604281863),
            StringDecoder.decode("", 276934687),
            StringDecoder.decode("", -707258470),
            StringDecoder.decode("", 839996089),
            StringDecoder.decode("", 886625426),
            StringDecoder.decode("", -122629801),
            StringDecoder.decode("", 102438715),
            StringDecoder.decode("", 1429684140),
            StringDecoder.decode("", -554127054),
            StringDecoder.decode("", 1915661881),
            StringDecoder.decode("", -2098041564),
            StringDecoder.decode("", 552315543)};
   }
}
