package welsara;

import java.util.UUID;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;

interface CommandSender2 {
    CommandSender2[] EMPTY = new CommandSender2[0];
    UUID NIL_UUID = new UUID(0L, 0L);

    boolean hasPermission(@Nullable String permission);

    boolean isOnline2();

    boolean isMuted();

    boolean isBot();

    void sendRaw(@NonNull String message);

    void sendMessage(String message);

    void kick(String reason) throws SenderException;

    void sendPluginMessage2(String channel, byte[] data);

    void setName(@NonNull String name);

    @NonNull
    String getName2();

    @NonNull
    Object getHandle();

    @Nullable
    String getNickname();

    @NonNull
    String getLocale();

    @Nullable
    String getAddress2();

    @NonNull
    UUID getUniqueId2();

    @NonNull
    String getDisplayName2();
}
