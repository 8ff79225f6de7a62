/*
 * Turns command arguments into a Scope and compares names, with some entries of the static string
 * table acting as wildcards or as an "all" keyword. findMatch walks the argument list and stops at
 * the first argument that names a scope, and it can remove that argument from the list.
 * resolveName, isWildcard and isAllKeyword decide how the named value becomes a scope name. All
 * matching text comes from the string table, so behaviour follows its entries.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ArgumentResolver {
   static final ArgumentResolver instance = new ArgumentResolver(null);
   private static String[] strings = new String[]{StringDecoder.decode("", 1338420234), StringDecoder.decode("", -127848214),
           StringDecoder.decode("", -852947004), StringDecoder.decode("", -990561618),
           StringDecoder.decode("", -551594241), StringDecoder.decode("", 1708163921),
           StringDecoder.decode("", -1206854), StringDecoder.decode("", -879514225),
           StringDecoder.decode("", -1140609822), StringDecoder.decode("", 665204775), StringDecoder.decode("", 1366783123),
           StringDecoder.decode("", 324506737)};

   public final Scope getDefaultScope() {
      return Scope.defaultScope();
   }

   /**
    * The first table entry must match exactly, including case, while the second and third are
    * compared ignoring case.
    */
   public final boolean isWildcard(@Nullable String str) {
      return Intrinsics.areEqual(str, strings[0]) || StringsKt.equals(str, strings[1], true) || StringsKt.equals(str, strings[2], true);
   }

   public final boolean isAllKeyword(@Nullable String str) {
      return StringsKt.equals(str, strings[3], true) || StringsKt.equals(str, strings[4], true);
   }

   /**
    * Three rules are checked for each argument in the order below, and the first hit returns, so
    * later arguments are never examined; if nothing hits, the default scope is returned.
    */
   public final Scope findMatch(@NotNull Sender sender, @NotNull List args, @NotNull String fallback, boolean extractFromList) {
      Iterator iterator = args.iterator();
      while (iterator.hasNext()) {
         String arg = (String) iterator.next();
         // The length check keeps substring(7) in range. The prefix is compared against the
         // lower-cased argument with case-sensitive matching, so a prefix holding upper-case
         // letters could never match.
         if (arg.length() >= 7) {
            if (StringsKt.startsWith(arg.toLowerCase(Locale.ENGLISH), strings[6], false)) {
               String resolved = this.resolveName(arg.substring(7), fallback, sender);
               if (extractFromList) {
                  iterator.remove();
               }
               return new Scope(resolved);
            }
         }
         // This case returns the default scope and leaves the argument in the list even when
         // extractFromList is true.
         if (Preconditions.areEqual(arg, strings[8])) {
            return this.getDefaultScope();
         }
         // Any argument that starts with '-' and ends with 'g', such as "-g" or "-lg", selects the
         // fixed scope name strings[9].
         if (StringsKt.startsWith(arg, '-', false) && StringsKt.endsWith(arg, 'g', false)) {
            if (extractFromList) {
               iterator.remove();
            }
            return new Scope(strings[9]);
         }
      }
      return this.getDefaultScope();
   }

   /**
    * Bridge for default arguments: when bit 8 is set in mask, extractFromList is forced to true
    * whatever was passed; marker is never read.
    */
   public static Scope findMatchDefaults(ArgumentResolver resolver, Sender sender, List args, String fallback, boolean extractFromList, int mask, Object marker) {
      if ((mask & 8) != 0) {
         extractFromList = true;
      }

      return resolver.findMatch(sender, args, fallback, extractFromList);
   }

   /**
    * A null or wildcard input becomes strings[10]; any other string comes back unchanged.
    */
   public final String orDefault(@Nullable String str) {
      if (str != null && !this.isWildcard(str)) {
         return str;
      }
      return strings[10];
   }

   /**
    * A wildcard gives strings[11], the all keyword gives the sender's server name (or fallback
    * when that is null), and any other text is returned as given.
    */
   public final String resolveName(@NotNull String argument, @NotNull String fallback, @NotNull Sender sender) {
      if (this.isWildcard(argument)) {
         return strings[11];
      }
      if (this.isAllKeyword(argument)) {
         String serverName = sender.getServerName();
         if (serverName == null) {
            serverName = fallback;
         }
         return serverName;
      }
      return argument;
   }

   /**
    * A wildcard on either side matches anything; otherwise the two names are compared ignoring
    * case, so "Lobby" matches "lobby".
    */
   public final boolean matches(@NotNull String first, @NotNull String second) {
      return !this.isWildcard(first) && !this.isWildcard(second) ? StringsKt.equals(first, second, true) : true;
   }

   private ArgumentResolver() {
   }

   public ArgumentResolver(DefaultConstructorMarker marker) {
      this();
   }
}
