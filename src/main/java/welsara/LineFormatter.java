package welsara;

import kotlin.jvm.functions.Function1;

/** Renders a {@link MessageLine} as its status message followed by the name. */
final class LineFormatter extends LambdaBase implements Function1 {
   public static final LineFormatter INSTANCE = new LineFormatter();

   @Override
   public Object invoke(Object arg) {
      MessageLine line = (MessageLine) arg;
      CharSequence message = line.getMessage();
      // For a plain CharSequence, the name is appended with no separator in between.
      return message instanceof Message ? TextUtils.joinText((Message) message, line.getName()) : message.toString() + line.getName();
   }

   LineFormatter() {
      // Stateless, so the one INSTANCE serves every line.
      super(1);
   }
}
