package welsara;

import org.jetbrains.annotations.NotNull;

// The IP lookup's database step: the newest name-history row of the name gives the stored name and its last IP.
final class EntryAssignAction extends LambdaBase implements Task {
   /**
    * Both holders are shared with the caller, which reads the results from them after this step
    * runs.
    */
   private final StringHolder nameRef;
   private final StringHolder addressRef;

   public final void assign(@NotNull Database database) {
      EntryData entry = database.lookup(this.nameRef.value);
      // If no row is found, both holders keep the values they had.
      if (entry != null) {
         if (entry.getName() != null) {
            this.nameRef.value = entry.getName();
         }
         // The IP is copied even when it is null, which replaces any address the holder had
         // before.
         this.addressRef.value = entry.getIp();
      }
   }

   @Override
   public Object invoke(Object value) {
      this.assign((Database) value);
      return Unit.INSTANCE;
   }

   EntryAssignAction(StringHolder nameRef, StringHolder addressRef) {
      super(1);
      this.nameRef = nameRef;
      this.addressRef = addressRef;
   }
}
