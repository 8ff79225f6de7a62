/*
 * Resolves the first argument to a name and an IP address, looks up a nickname for that address
 * through the debug logger, and sets a formatted entry as the message context. The address comes
 * from a found sender, from the argument itself when it is an address, or from an
 * EntryAssignAction submitted with the two holders. Two special nickname values end the command
 * with a denial or a template message instead. Every throwable leaves through sneakyThrow
 * unchanged.
 */
package welsara;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class TargetCommand extends BaseCommand {

    @Override
    public void execute(@NotNull Sender sender, @NotNull String[] args) {
        try {
            // Each throw that follows a send ends execute; because it sits inside the try, it too
            // leaves through sneakyThrow.
            if (!getDebugLogger().getConfig().isIpLookupEnabled()) {
                context.send(Message.DISABLED);
                throw new KotlinNothingValueException();
            }
            // The holders let the submitted action write back the name and the address, which are
            // read right after the submit.
            StringHolder nameRef = new StringHolder();
            nameRef.value = PunishmentUtilsKt.resolveName(this, (String) ArraysKt.first(args));
            Sender target = PunishmentUtilsKt.findSender(this, (String) nameRef.value);
            StringHolder addressRef = new StringHolder();
            addressRef.value = (String) null;
            if (target != null) {
                // A found sender replaces the typed name with its own name, so the entry shows
                // that name.
                nameRef.value = target.getName();
                addressRef.value = target.getIpAddress();
            } else if (InputValidator.INSTANCE.isIpAddress((String) nameRef.value)) {
                addressRef.value = (String) nameRef.value;
            } else {
                getDatabaseManager().submit(true, new EntryAssignAction(nameRef, addressRef));
            }
            // All three paths can leave the address null, and that case ends in NotFoundException.
            if ((String) addressRef.value == null) {
                throw new NotFoundException();
            }
            String nickname = getDebugLogger().lookupAddress((String) addressRef.value);
            // nickname is dereferenced by equals, so lookupAddress must not return null here.
            if (nickname.equals(strings[1])) {
                context.send(Message.DENIED);
                throw new KotlinNothingValueException();
            }
            if (nickname.equals(strings[0])) {
                context.send(Message.TEMPLATE.format(strings[2], (String) nameRef.value));
                throw new KotlinNothingValueException();
            }
            CharSequence replaceAll = (CharSequence) MessageFormatter.replaceAll((CharSequence) Message.ENTRY.format(strings[3], (String) nameRef.value), new CharSequence[]{(CharSequence) strings[4], (CharSequence) nickname});
            PunishmentUtilsKt.setMessageContext(this, replaceAll);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public TargetCommand(@NotNull PluginHost plugin) {
        super(strings[5], plugin);
    }

    // rethrows any throwable unchanged, checked ones included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // START GENERATED CODE
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[] {
            StringDecoder.decode("", -955974912),
            StringDecoder.decode("", 1791145115),
            StringDecoder.decode("", 298923370),
            StringDecoder.decode("", -1932452694),
            StringDecoder.decode("", -1931516385),
            StringDecoder.decode("", -301843778),
        };
    }
    // END GENERATED CODE
}
