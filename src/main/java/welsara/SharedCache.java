package welsara;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

final class SharedCache extends BaseModule {
   protected static final boolean enabled = false;
   protected static final CacheHandler handler = new CacheHandler(null);
   private static final Map cache = new ConcurrentHashMap();

   @Override
   public void init() {
   }

   public SharedCache(@Nullable PluginHost context) {
      super(context);
   }

   public static final Map getCache() {
      return cache;
   }
}
