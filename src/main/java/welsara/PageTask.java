/*
 * Shows one page of punishment entries for a list command: counts rows in the punishment type's
 * table, clamps the requested page, sends a page-info message, then sends the rows for that page.
 * The active-only config flag goes to both the count and the selection so they agree.
 */
package welsara;

import kotlin.text.StringsKt;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

final class PageTask extends LambdaBase implements Task {
   protected final ListCommand owner;
   protected final String[] args;
   private static String[] strings;

   public final void execute(@NotNull Database database) {
      Table table = this.owner.getPunishmentType().getTable();
      double total = database.countTable(
         table, "*", this.owner.getDebugLogger().getConfig().isActiveBansOnly()
      );
      double pageSize = this.owner.getDebugLogger().getConfig().getPageSize();
      // Example: 25 rows with page size 10 give lastPage 2; a missing or non-numeric first
      // argument selects that page.
      double lastPage = Math.floor(total / pageSize);
      double requested = this.args.length > 0 && InputValidator.INSTANCE.isDouble(this.args[0]) ? Double.parseDouble(this.args[0]) : lastPage;
      // The request is only capped from above; the shown values are floored at 1 so the message
      // never reports page 0.
      double page = Math.min(lastPage, requested);
      double shownPage = Math.max(1.0, page);
      double shownTotal = Math.max(1.0, lastPage);
      // on an exact multiple of the page size the last page would be empty, so step back one page
      if (page > 0 && shownPage == shownTotal && (int)total % (int)pageSize == 0) {
         // Example: 20 rows with page size 10 give lastPage 2; page 2 shows as 2 of 2, and 20 % 10
         // == 0 turns it into page 1, shown as 1 of 1.
         page--;
         shownPage--;
         shownTotal--;
      }

      // Replaces two tokens in the escaped message, case-sensitively, with the shown page and
      // shown total as whole numbers.
      PunishmentUtilsKt.setMessageContext(
         this.owner,
         (CharSequence)StringsKt.replace(
            StringsKt.replace(
               database.escape((CharSequence)Message.PAGE_INFO).toString(), strings[0], String.valueOf((int)shownPage), false
            ),
            strings[1],
            String.valueOf((int)shownTotal),
            false
         )
      );
      // The page value, not shownPage, selects the rows, so the floor at 1 affects only the
      // message.
      Collection entries = database.selectRange(
         this.owner.getPunishmentType(), (Number)Double.valueOf(page), (Number)Double.valueOf(pageSize), this.owner.getDebugLogger().getConfig().isActiveBansOnly()
      );
      CommandSupport.sendList(database, entries, null, this.owner, 0);
   }

   @Override
   public Object invoke(Object value) {
      this.execute((Database)value);
      return Unit.INSTANCE;
   }

   PageTask(ListCommand owner, String[] args) {
      super(1);
      this.owner = owner;
      this.args = args;
   }

   private static final void initStrings() {
      String[] values = new String[]{StringDecoder.decode("", -1572681314), StringDecoder.decode("", 786527670)};
      strings = values;
   }

   static {
      initStrings();
   }
}
