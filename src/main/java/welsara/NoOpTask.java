package welsara;

final class NoOpTask
   extends ConstantStrings implements Task {
   // Submitted after the start-up migrations; the job itself only borrows and returns a connection.
   protected static final NoOpTask INSTANCE = new NoOpTask();

   @Override
   public Object invoke(Object database) {
      return Unit.INSTANCE;
   }
}
