/*
 * Immutable pairing of a player name and a UUID, either of which may be null, compared by value.
 * equals and hashCode use both fields and allow nulls, so two pairs with the same name and UUID,
 * nulls included, are equal. isDefault compares this pair with the shared empty pair from
 * PairDefaults.
 */
package welsara;


import java.util.UUID;

import org.jetbrains.annotations.Nullable;

final class NameUuidPair {
   private final String name;
   private final UUID uuid;
   private static String[] strings = new String[]{StringDecoder.decode("", 1051867899), StringDecoder.decode("", -1698108737),
           StringDecoder.decode("", -1544833428)};

   public final boolean isDefault() {
      return Preconditions.areEqual(this, PairDefaults.empty());
   }

   public final String getName() {
      return this.name;
   }

   public final UUID getUuid() {
      return this.uuid;
   }

   public NameUuidPair(@Nullable String name, @Nullable UUID uuid) {
      this.name = name;
      this.uuid = uuid;
   }

   @Override
   public String toString() {
      // A null name or UUID prints as "null" between the table strings.
      return strings[0] + this.name + strings[1] + this.uuid + strings[2];
   }

   @Override
   public int hashCode() {
      String name = this.name;
      // The hash is 31 times the name's hash plus the UUID's hash, with null counting as 0, so a
      // pair holding two nulls hashes to 0.
      int result = (name != null ? name.hashCode() : 0) * 31;
      UUID uuid = this.uuid;
      return result + (uuid != null ? uuid.hashCode() : 0);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof NameUuidPair) {
            NameUuidPair pair = (NameUuidPair) other;
            if (Preconditions.areEqual((Object) this.name, (Object) pair.name) && Preconditions.areEqual(this.uuid, pair.uuid)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
