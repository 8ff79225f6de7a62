/*
 * Base module for platform player listings, given as a sender array or a count.
 */
package welsara;

abstract class OnlinePlayers extends BaseModule {
   public OnlinePlayers(PluginHost context) {
      super(context);
   }

   public abstract Sender[] getPlayers();

   public abstract int getPlayerCount();
}
