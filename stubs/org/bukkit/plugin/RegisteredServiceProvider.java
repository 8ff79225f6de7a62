// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit.plugin;

// A provider one plug-in offers to others for a service type (Vault's Permission and Chat, for instance).
public class RegisteredServiceProvider<T> {
    private final Class<T> service;
    private final T provider;
    private final Plugin plugin;

    public RegisteredServiceProvider(Class<T> service, T provider, Plugin plugin) {
        this.service = service;
        this.provider = provider;
        this.plugin = plugin;
    }

    public Class<T> getService() {
        return service;
    }

    public T getProvider() {
        return provider;
    }

    public Plugin getPlugin() {
        return plugin;
    }
}
