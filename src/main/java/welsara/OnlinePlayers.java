package welsara;

abstract class OnlinePlayers extends BaseModule {
   public OnlinePlayers(PluginHost context) {
      super(context);
   }

   public abstract CommandSender2[] getPlayers();

   public abstract int getPlayerCount();
}
