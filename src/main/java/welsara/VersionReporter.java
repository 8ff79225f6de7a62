package welsara;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class VersionReporter extends AbstractTask {
   // Decoded message lines, filled once by initStrings()
   private static String[] strings;

   @Override
   public void run() {
      String version = VersionProvider.getVersion();
      if (version == null) {
         throw new NullPointerException(strings[0]);
      }
      String shortVersion = version.substring(0, 4);
      PunishmentUtilsKt.setMessageContext(this, strings[1] + shortVersion + strings[2]);
      PunishmentUtilsKt.setMessageContext(this, strings[3]);
      PunishmentUtilsKt.setMessageContext(this, strings[4]);
      String[] firstItems = new String[]{strings[5], strings[6], strings[7], strings[8]};
      Collection firstLines = new ArrayList(firstItems.length);
      int firstCount = firstItems.length;

      for(int i = 0; i < firstCount; ++i) {
         Object item = firstItems[i];
         String line = strings[9] + item;
         firstLines.add(line);
      }

      PunishmentUtilsKt.setMessageContext(this, CollectionsKt.joinToString(firstLines, strings[10], "", "", -1, "...", null));
      PunishmentUtilsKt.setMessageContext(this, strings[11]);
      String[] secondItems = new String[]{strings[12], strings[13], strings[14], strings[15], strings[16], strings[17], strings[18], strings[19], strings[20], strings[21], strings[22], strings[23], strings[24], strings[25], strings[26], strings[27], strings[28], strings[29], strings[30], strings[31], strings[32], strings[33], strings[34]};
      Collection secondLines = new ArrayList(secondItems.length);
      int secondCount = secondItems.length;

      for(int i = 0; i < secondCount; ++i) {
         Object item = secondItems[i];
         String line = strings[35] + item;
         secondLines.add(line);
      }

      PunishmentUtilsKt.setMessageContext(this, CollectionsKt.joinToString(secondLines, strings[36], "", "", -1, "...", null));
   }

   public VersionReporter(@NotNull PluginHost host) {
      super(host);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1080512559), StringDecoder.decode("", -1785684237), StringDecoder.decode("", 2106868800), StringDecoder.decode("", 1604169315), StringDecoder.decode("", 2768997), StringDecoder.decode("", -1750713964), StringDecoder.decode("", -153620044), StringDecoder.decode("", 978783147), StringDecoder.decode("", -347431047), StringDecoder.decode("", -1646568014), StringDecoder.decode("", -475559348), StringDecoder.decode("", 1002063819), StringDecoder.decode("", 1837560872), StringDecoder.decode("", 35248930), StringDecoder.decode("", -201096825), StringDecoder.decode("", -1062589817), StringDecoder.decode("", 1675017405), StringDecoder.decode("", 664184461), StringDecoder.decode("", -1604446855), StringDecoder.decode("", 1693910231), StringDecoder.decode("", 879847542), StringDecoder.decode("", -1840691549), StringDecoder.decode("", -293480409), StringDecoder.decode("", -1295203153), StringDecoder.decode("", 1967636352), StringDecoder.decode("", -1901955419), StringDecoder.decode("", -1164396383), StringDecoder.decode("", 1344002986), StringDecoder.decode("", -78279052), StringDecoder.decode("", 526441184), StringDecoder.decode("", -373024412), StringDecoder.decode("", 593860035), StringDecoder.decode("", -943248967), StringDecoder.decode("", -340909478), StringDecoder.decode("", -383258936), StringDecoder.decode("", 1091776951), StringDecoder.decode("", -1155683350), StringDecoder.decode("", 1599678094), StringDecoder.decode("", -1608256321), StringDecoder.decode("", 1862123401), StringDecoder.decode("", 405212412), StringDecoder.decode("", 993660205), StringDecoder.decode("", -1040917748), StringDecoder.decode("", 1672194978), StringDecoder.decode("", 1726821792), StringDecoder.decode("", 1461208570), StringDecoder.decode("", -775197177), StringDecoder.decode("", 2024880091), StringDecoder.decode("", 671908539), StringDecoder.decode("", 387162289), StringDecoder.decode("", -489548486), StringDecoder.decode("", 269875164), StringDecoder.decode("", 318452733), StringDecoder.decode("", 698606143), StringDecoder.decode("", 1469290177), StringDecoder.decode("", 2125831735), StringDecoder.decode("", 631677792), StringDecoder.decode("", -1953152974), StringDecoder.decode("", -1181721490), StringDecoder.decode("", -1346906569), StringDecoder.decode("", 2001012858), StringDecoder.decode("", 617970745), StringDecoder.decode("", 1860402957), StringDecoder.decode("", -833593059), StringDecoder.decode("", 1358210545), StringDecoder.decode("", 302545278), StringDecoder.decode("", 2078765182), StringDecoder.decode("", -172728418)};
   }

   static {
      initStrings();
   }
}
