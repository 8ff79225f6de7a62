package welsara;

abstract class OnlinePlayerSource2 extends BaseModule {
   public OnlinePlayerSource2(PluginHost context) {
      super(context);
   }

   public abstract Sender[] getPlayers();

   public abstract int getPlayerCount();
}
