// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.event;

import java.util.Optional;

import net.kyori.adventure.text.Component;

/** An event whose outcome a listener may change. */
public interface ResultedEvent<R extends ResultedEvent.Result> {
    R getResult();

    void setResult(R result);

    interface Result {
        boolean isAllowed();
    }

    /** Allowed, or denied with the text shown to the player. */
    final class ComponentResult implements Result {
        private static final ComponentResult ALLOWED = new ComponentResult(null);

        private final Component reason;

        private ComponentResult(Component reason) {
            this.reason = reason;
        }

        @Override
        public boolean isAllowed() {
            return this.reason == null;
        }

        public Optional<Component> getReasonComponent() {
            return Optional.ofNullable(this.reason);
        }

        public static ComponentResult allowed() {
            return ALLOWED;
        }

        public static ComponentResult denied(Component reason) {
            if (reason == null) {
                throw new NullPointerException();
            }
            return new ComponentResult(reason);
        }
    }
}
