package welsara;

import java.util.Collection;
import java.util.Iterator;

import welsara.api.Entry;
import welsara.api.Events;

public final class EntryRemovedNotifier implements Runnable {

  protected final Collection listeners;

  protected final DatabaseManager errorHandler;

  protected final PluginHost config;

  protected final Entry entry;

  public EntryRemovedNotifier(Collection listeners, DatabaseManager errorHandler, PluginHost config, Entry entry) {
    this.listeners = listeners;
    this.errorHandler = errorHandler;
    this.config = config;
    this.entry = entry;
  }

  @Override
  public final void run() {
    Iterable listenerIterable = this.listeners;
    Iterator iterator = listenerIterable.iterator();

    while(iterator.hasNext()) {
      Object element = iterator.next();
      Events.Listener listener = (Events.Listener)element;
      int marker = 0;

      try {
         listener.entryRemoved(this.entry);
      } catch (Throwable e) {
         this.errorHandler.handleError(e);
      }
    }

  }
}
