/*
 * Contract for one subcommand: its name, aliases and optional permission, running it for a sender
 * with arguments, and tab-completion suggestions.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface SubCommand {
   void execute(@NotNull Sender sender, @NotNull String[] args);

   String getName();

   @Nullable
   String getPermission();

   String[] getAliases();

   @NotNull
   List suggest(@NotNull Sender sender, @NotNull String[] args);
}
