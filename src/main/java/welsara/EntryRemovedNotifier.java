/*
 * Runnable that calls entryRemoved on each listener in a collection, in iteration order, with the
 * same Entry each time. A Throwable from one listener goes to the DatabaseManager's handleError,
 * and the loop moves on to the next listener.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;

import welsara.api.Entry;
import welsara.api.Events;

public final class EntryRemovedNotifier implements Runnable {

  /**
   * Each element must be an Events.Listener.
   */
  protected final Collection listeners;

  protected final DatabaseManager errorHandler;

  protected final PluginHost plugin;

  protected final Entry entry;

  public EntryRemovedNotifier(Collection listeners, DatabaseManager errorHandler, PluginHost plugin, Entry entry) {
    this.listeners = listeners;
    this.errorHandler = errorHandler;
    this.plugin = plugin;
    this.entry = entry;
  }

  @Override
  public final void run() {
    Iterable listenerIterable = this.listeners;
    Iterator iterator = listenerIterable.iterator();

    while(iterator.hasNext()) {
      Object element = iterator.next();
      // The cast sits outside the try, so an element of another type throws ClassCastException and
      // ends the loop before later listeners are called.
      Events.Listener listener = (Events.Listener)element;

      try {
         listener.entryRemoved(this.entry);
      } catch (Throwable e) {
         // Catching Throwable also traps Errors, so no listener failure escapes run.
         this.errorHandler.handleError(e);
      }
    }

  }
}
