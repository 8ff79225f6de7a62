/*
 * Builds and sends one webhook embed for a punishment entry. Four message templates are looked up
 * under keys that combine fixed parts with the source's key. Each text template is filled with the
 * source's placeholders and values through Database.formatMessage, then completed from the record
 * and locale through applyEntry. The two texts, the int parsed from the third template and the
 * optional reason then go to Webhook.Companion.sendEmbed.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


final class WebhookTask implements Runnable {
   protected final WebhookSubject source;
   protected final Database manager;
   protected final String name;

   @Override
   public final void run() {
      Webhook md = new Webhook(this.name);
      PunishmentRecord record = this.source.getEntry();
      // The source must hold an entry; checkNotNull throws otherwise.
      Intrinsics.checkNotNull(record);
      // A missing first template falls back to a fixed string entry.
      String bannedBy = Messages.get(WebhookTask.strings[0] + this.source.getKey() + WebhookTask.strings[1]);
      if (bannedBy == null) {
         bannedBy = WebhookTask.strings[2];
      }

      String bannedByUuid = Messages.get(WebhookTask.strings[3] + this.source.getKey() + WebhookTask.strings[4]);
      // duration holds the int that Webhook.Companion.parseColor derives from the third template.
      int duration = Webhook.Companion.parseColor(this.manager, (CharSequence)Messages.get(WebhookTask.strings[5] + this.source.getKey() + WebhookTask.strings[6]));
      String reason = Messages.get(WebhookTask.strings[7] + this.source.getKey() + WebhookTask.strings[8]);
      // a blank reason or one without the expected prefix is dropped
      if (reason != null && StringsKt.isBlank((CharSequence)reason) || reason != null && !StringsKt.startsWith(reason, WebhookTask.strings[9], false)) {
         reason = null;
      } else if (reason != null) {
         // A kept reason is formatted, then filled from the record and locale. A null from
         // formatMessage leaves the reason null, and sendEmbed receives it that way.
         String tempKickReason = this.manager.formatMessage(reason, this.source.getPlaceholders(), this.source.getValues());
         CharSequence appliedReason = tempKickReason != null ? this.manager.applyEntry((CharSequence)tempKickReason, record, this.source.getLocale()) : null;
         reason = appliedReason != null ? appliedReason.toString() : null;
      }

      String banDuration = this.manager.applyEntry((CharSequence)this.manager.formatMessage(bannedBy, this.source.getPlaceholders(), this.source.getValues()), record, this.source.getLocale()).toString();
      // The second template must exist, or checkNotNullExpressionValue throws NullPointerException
      // here.
      Intrinsics.checkNotNullExpressionValue(bannedByUuid, WebhookTask.strings[10]);
      String bannerInfo = this.manager.applyEntry((CharSequence)this.manager.formatMessage(bannedByUuid, this.source.getPlaceholders(), this.source.getValues()), record, this.source.getLocale()).toString();
      Webhook.Companion.sendEmbed(this.manager, md, (CharSequence)banDuration, (CharSequence)bannerInfo, duration, reason);
   }

   WebhookTask(WebhookSubject source, Database manager, String name) {
      this.source = source;
      this.manager = manager;
      this.name = name;
   }

   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("", -592459643),
            StringCipher.decode("", -1780576687), StringCipher.decode("", 1989108771),
            StringCipher.decode("", 740871479),
            StringCipher.decode("", -425302954),
            StringCipher.decode("", -1001135369), StringCipher.decode("", 2140167701),
            StringCipher.decode("", -2085262847),
            StringCipher.decode("", -1640565744),
            StringCipher.decode("", 1701109667),
            StringCipher.decode("", -2004172707)};
   }
}
