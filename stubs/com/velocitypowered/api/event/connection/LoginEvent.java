// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.event.connection;

import com.velocitypowered.api.event.ResultedEvent;
import com.velocitypowered.api.proxy.Player;

/** A player has been authenticated and is about to be let in; a denied result turns them away with its reason. */
public final class LoginEvent implements ResultedEvent<ResultedEvent.ComponentResult> {
    private final Player player;
    private ComponentResult result = ComponentResult.allowed();

    public LoginEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return this.player;
    }

    @Override
    public ComponentResult getResult() {
        return this.result;
    }

    @Override
    public void setResult(ComponentResult result) {
        if (result == null) {
            throw new NullPointerException();
        }
        this.result = result;
    }
}
