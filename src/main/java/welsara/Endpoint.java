/*
 * Holds a port together with a host and a name, and checks whether the three form a usable
 * endpoint. The port is fixed when the object is built, but the host and name can be changed
 * later. Because of that, validity and hash code can change after an instance has been stored in a
 * hash-based collection.
 */
package welsara;


import java.util.Objects;

import org.jetbrains.annotations.Nullable;

final class Endpoint {
   private final long port;
   private String host;
   private String name;

   /**
    * Shows only the host, which appears as the text "null" when it is unset.
    */
   public String toString() {
      return Objects.toString(this.host);
   }

   /**
    * A valid endpoint needs a non-null host and name and a port from 0 to 65535, so a port of
    * 70000 or -1 makes it invalid.
    */
   public final boolean isValid() {
      return this.host != null && this.name != null && this.port >= 0L && this.port <= 65535L;
   }

   public final boolean isInvalid() {
      return !this.isValid();
   }

   public final long getPort() {
      return this.port;
   }

   public final String getHost() {
      return this.host;
   }

   public final void setHost(@Nullable String host) {
      this.host = host;
   }

   public final String getName() {
      return this.name;
   }

   public final void setName(@Nullable String name) {
      this.name = name;
   }

   public Endpoint(long port, @Nullable String host, @Nullable String name) {
      this.port = port;
      this.host = host;
      this.name = name;
   }

   public int hashCode() {
      // Combines port, host and name with the factor 31, counting a null field as 0, over the same
      // three fields that equals compares.
      int result = Long.hashCode(this.port) * 31;
      String value = this.host;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.name;
      return result + (value != null ? value.hashCode() : 0);
   }

   public boolean equals(@Nullable Object o) {
      if (this != o) {
         if (o instanceof Endpoint) {
            Endpoint other = (Endpoint)o;
            if (this.port == other.port && Preconditions.areEqual(this.host, other.host) && Preconditions.areEqual(this.name, other.name)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
