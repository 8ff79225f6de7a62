package welsara;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

enum PunishmentType {
   BAN,
   MUTE,
   WARNING,
   KICK;

   /**
    * Built during enum initialisation, after the four constants exist.
    */
   public static final TypeLookup Companion = new TypeLookup(null);
   /** The type the punish command gives (PunishCommand, PunishCommandLambda). */
   public static final PunishmentType PRIMARY = BAN;
   /**
    * Built once and read-only, so callers of listAll() cannot change it.
    */
   private static final List entries = Collections.unmodifiableList(Arrays.asList(values()));

   // Each type keeps its rows in the table of the same name.
   @NotNull
   public final Table getTable() {
      // The first table whose type is this one wins.
      for (Table table : Table.all()) {
         if (table.getType() == this) {
            return table;
         }
      }

      // No table for a type is a setup error; the message is the type's name.
      throw new IllegalStateException(this.name());
   }

   // The type a stored row is read back as: every type is its own category.
   @NotNull
   public final PunishmentType getCategory() {
      return this;
   }

   @NotNull
   public static final PunishmentType[] allTypes() {
      // values() returns a new array on each call.
      return values();
   }

   @NotNull
   public static final List listAll() {
      return entries;
   }

   @NotNull
   public static final Iterable iterateAll() {
      return entries;
   }
}
