package welsara;

import java.util.Map;

/** Accepts the mute-cache entries that hold the given punishment (same id). */
final class MatchingEntryFilter extends LambdaBase implements Filter {
   protected final PunishmentRecord record;

   @Override
   public Object invoke(Object value) {
      PunishmentRecord cached = (PunishmentRecord) ((Map.Entry) value).getValue();
      // Identity first, then id. A different object with the same id counts as the same
      // punishment.
      return cached == this.record || cached.getId() == this.record.getId();
   }

   MatchingEntryFilter(PunishmentRecord record) {
      super(1);
      this.record = record;
   }
}
