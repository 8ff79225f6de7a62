package welsara;

abstract class OnlinePlayerSource2 extends BaseModule {
   public OnlinePlayerSource2(PluginHost context) {
      super(context);
   }

   public abstract CommandSender2[] getPlayers();

   public abstract int getPlayerCount();
}
