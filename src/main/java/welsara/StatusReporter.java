/*
 * Builds an endpoint from a candidate list chosen by a platform string, installs it on the debug
 * logger, and mirrors its host and name onto the database manager's endpoint when one exists.
 * Afterwards it prints a fixed multi-line banner to the console. The endpoint is set on the logger
 * before the database manager's copy is updated, and the banner is printed only after both.
 */
package welsara;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class StatusReporter implements Runnable {
   /**
    * Source of the logger and database manager services and of the console sender.
    */
   private final PluginHost context;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public void run() {
      DebugLogger console = (DebugLogger)this.context.getService(DebugLogger.class);
      // The platform value comes from the string table, so every run takes the same branch.
      String platform = strings[0];
      // Candidate list depends on the platform string; unknown platforms get a single derived entry
      String[] candidates;
      if (platform.equals(strings[1])) {
         candidates = new String[]{strings[4], strings[5], strings[6], strings[7], strings[8]};
      } else if (platform.equals(strings[2])) {
         candidates = new String[]{strings[11], strings[12]};
      } else if (platform.equals(strings[3])) {
         candidates = new String[]{strings[9], strings[10]};
      } else {
         // An unrecognized platform yields a one-entry list made by prefixing the platform string
         // itself.
         candidates = new String[]{strings[13] + platform};
      }

      // Arrays.copyOf hands the resolver its own copy of the candidate array; its resolved value
      // becomes the endpoint's first argument.
      Endpoint sink = new Endpoint(
         new CandidateResolver(console, Arrays.copyOf(candidates, candidates.length)).resolve(),
         strings[14],
         strings[15]
      );
      ((DebugLogger)this.context.getService(DebugLogger.class)).setEndpoint(sink);
      Endpoint endpoint = ((DatabaseManager)this.context.getService(DatabaseManager.class)).getEndpoint();
      // With no database endpoint only the logger is updated.
      if (endpoint != null) {
         // The existing endpoint object is mutated rather than replaced, so anything already
         // holding it sees the new host and name.
         endpoint.setHost(sink.getHost());
         endpoint.setName(sink.getName());
      }

      Sender sender = this.context.getConsole();
      // Every banner line starts with this prefix, which ends in the primary color.
      String prefix = strings[16] + MessageColor.PRIMARY;
      sender.sendMessage(prefix + strings[17]);
      // Each middle line switches to a highlight or emphasis color for one segment and then back
      // to PRIMARY for the rest.
      sender.sendMessage(
         prefix
            + strings[18]
            + MessageColor.HIGHLIGHT
            + strings[19]
            + MessageColor.PRIMARY
            + strings[20]
      );
      sender.sendMessage(
         prefix
            + strings[21]
            + MessageColor.EMPHASIS
            + strings[22]
            + MessageColor.PRIMARY
            + strings[23]
      );
      sender.sendMessage(
         prefix
            + strings[24]
            + MessageColor.EMPHASIS
            + strings[25]
            + MessageColor.PRIMARY
            + strings[26]
      );
      sender.sendMessage(prefix + strings[27]);
   }

   public StatusReporter(@NotNull PluginHost context) {
      // Only the host is stored; services are fetched from it on every run.
      this.context = context;
   }

   // Decodes the encoded string table
   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", -1987960832),
         StringDecoder.decode("", -470215),
         StringDecoder.decode("", 469943114),
         StringDecoder.decode("", -670436338),
         StringDecoder.decode("", 1103969714),
         StringDecoder.decode("", -1161041619),
         StringDecoder.decode("", 1968658142),
         StringDecoder.decode("", 622678202),
         StringDecoder.decode("", 2054903825),
         StringDecoder.decode("", 85098395),
         StringDecoder.decode("", -1941530175),
         StringDecoder.decode("", -2022792089),
         StringDecoder.decode("", 1224759134),
         StringDecoder.decode("", -402156164),
         StringDecoder.decode("", 965462874),
         StringDecoder.decode("", 323961207),
         StringDecoder.decode("", -1769241036),
         StringDecoder.decode("", -424920719),
         StringDecoder.decode("", 352800492),
         StringDecoder.decode("", -973447567),
         StringDecoder.decode("", 1977987870),
         StringDecoder.decode("", 2018587473),
         StringDecoder.decode("", 229894172),
         StringDecoder.decode("", 1941783746),
         StringDecoder.decode("", -1162754280),
         StringDecoder.decode("", -1306720944),
         StringDecoder.decode("", 2028874683),
         StringDecoder.decode("", 400679420)
      };
   }
}
