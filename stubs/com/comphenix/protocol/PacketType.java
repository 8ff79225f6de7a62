// Stand-in for the ProtocolLib API, written from the plug-in's calls to it.
package com.comphenix.protocol;

// A kind of packet of the play phase, sent either by the server or by the client.
public final class PacketType {
    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final class Play {
        private Play() {
        }

        public static final class Server {
            public static final PacketType KICK_DISCONNECT = new PacketType("KICK_DISCONNECT");

            private Server() {
            }
        }

        public static final class Client {
            public static final PacketType CHAT = new PacketType("CHAT");
            public static final PacketType CHAT_COMMAND = new PacketType("CHAT_COMMAND");

            private Client() {
            }
        }
    }
}
