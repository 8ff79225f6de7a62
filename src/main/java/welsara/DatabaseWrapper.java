package welsara;

import org.jetbrains.annotations.NotNull;

/** A database that hands its work to another one. */
interface DatabaseWrapper {
   /**
    * The database this one forwards its work to; never null.
    */
   @NotNull
   Database getDelegate();
}
