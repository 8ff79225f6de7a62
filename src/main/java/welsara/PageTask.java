package welsara;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

final class PageTask extends LambdaBase implements Task {
   protected final AbstractTask owner;
   protected final String[] args;
   private static String[] strings;

   public final void execute(@NotNull Database database) {
      Table table = this.owner.getType().getTable();
      double total = PunishmentCache.count(
         database, table, null, ((ContextOwner)this.owner).getContext().getConfig().getFilters(), 2, null
      );
      double pageSize = ((ContextOwner)this.owner).getContext().getConfig().getPageSize();
      double lastPage = Math.floor(total / pageSize);
      double requested = ArgUtils.getDoubleOr(this.args, 0, lastPage);
      double page = Math.min(lastPage, requested);
      double shownPage = Math.max(1.0, page);
      double shownTotal = Math.max(1.0, lastPage);
      // on an exact multiple of the page size the last page would be empty, so step back one page
      if (page > 0 && shownPage == shownTotal && (int)total % (int)pageSize == 0) {
         page--;
         shownPage--;
         shownTotal--;
      }

      TaskMessages.setMessageContext(
         this.owner,
         (CharSequence)StringReplacer.replace(
            (CharSequence)StringReplacer.replace(
               database.escape((CharSequence)Message.PAGE_INFO), (CharSequence)strings[0], Integer.valueOf((int)shownPage)
            ),
            (CharSequence)strings[1],
            Integer.valueOf((int)shownTotal)
         )
      );
      Collection entries = database.selectRange(
         this.owner.getType(), (Number)Double.valueOf(page), (Number)Double.valueOf(pageSize), this.owner.getContext().getConfig().getFilters()
      );
      ResultPrinter.print(this.owner, database, entries, null, null, null, 0, 30, null);
   }

   @Override
   public Object invoke(Object value) {
      this.execute((Database)value);
      return Sentinel.INSTANCE;
   }

   PageTask(AbstractTask owner, String[] args) {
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
