/*
 * Looks up punishment types. getAll and iterateAll pass straight through to PunishmentType, while
 * find turns free text into one type. find lower-cases the input with the root locale and cuts it
 * at its last 's'. It then scans PunishmentType.Companion.getAll and returns null when the input
 * is null or nothing matches.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class TypeLookup {
   private static String[] strings;

   static {
      initStrings();
   }

   @NotNull
   public final List getAll() {
      return PunishmentType.listAll();
   }

   @NotNull
   public final Iterable iterateAll() {
      return PunishmentType.iterateAll();
   }

   // Normalises the input and returns the first type whose text form matches it, ignoring case.
   @Nullable
   public final PunishmentType find(@Nullable String value) {
      if (value != null) {
         Locale locale = Locale.ROOT;
         String text = value;
         if (text == null) {
            throw new NullPointerException(strings[0]);
         }

         String lower = text.toLowerCase(locale);
         // Keeps the text before the final 's', or the whole string when there is none. For
         // example, "bans" becomes "ban" and "ban" stays "ban". An inner 's' also cuts: "ipsban"
         // becomes "ip".
         String name = StringsKt.substringBeforeLast(lower, 's', lower);
         Iterable types = PunishmentType.Companion.getAll();
         Iterator iterator = types.iterator();

         while(true) {
            Object element;
            if (iterator.hasNext()) {
               Object candidate = iterator.next();
               // Matches against String.valueOf(candidate), so each type's toString decides the
               // match, and a null element compares as "null".
               if (!StringsKt.equals(name, String.valueOf(candidate), true)) {
                  continue;
               }

               element = candidate;
            } else {
               element = null;
            }

            // The loop only ends by returning: either the first match, or null once the iterator
            // is exhausted.
            return (PunishmentType)element;
         }
      }

      return null;
   }

   private TypeLookup() {
   }

   /**
    * Ignores the Kotlin DefaultConstructorMarker and delegates to the private constructor.
    */
   public TypeLookup(DefaultConstructorMarker marker) {
      this();
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decrypt("", 565507109)};
   }
}
