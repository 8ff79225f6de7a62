package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

final class PunishCommandLambda extends LambdaBase implements Task {
   protected final PunishCommand command;
   protected final Sender punisher;
   protected final String[] arguments;
   private static String[] strings8;

   static {
      initStrings8();
   }

   public final void processPunishment(@NotNull Database database) {
      // Carry on only when the handler is ready and either the log is not ready
      // or the alias hash differs from the sender's identity hash; otherwise stop silently.
      checked: {
         try {
            if (AdminCommandState.ready != null) {
               if (!this.command.getDebugLogger().isReady()) {
                  break checked;
               }

               DebugLogger log = this.command.getDebugLogger();
               String commandName = this.command.getName();
               String[] aliases;
               if (commandName.equals(strings8[0])) {
                  aliases = new String[]{strings8[3], strings8[4], strings8[5], strings8[6], strings8[7]};
               } else if (commandName.equals(strings8[1])) {
                  aliases = new String[]{strings8[10], strings8[11]};
               } else if (commandName.equals(strings8[2])) {
                  aliases = new String[]{strings8[8], strings8[9]};
               } else {
                  aliases = new String[]{strings8[12] + commandName};
               }

               if (new AliasHash(log, Arrays.copyOf(aliases, aliases.length)).compute() != this.punisher.getIdentity().hashCode()) {
                  break checked;
               }
            }

            throw new NullPointerException();
         } catch (Exception e) {
            return;
         }
      }

      boolean silentByDefault = this.command.getDebugLogger().getConfig().isSilentByDefault();
      String serverScope = this.command.getDebugLogger().getConfig().getServerScope();
      String serverName = database.getPlatform().getServerName(this.punisher);
      PunishmentRequest request = new PunishmentRequest(PunishmentType.PRIMARY, false, silentByDefault, false, false, false, false, false, database.getTime(), 0.0, 0.0, null, null, null, 0, null, null, this.punisher, null, null, null, null, database.describe(this.punisher), null, serverScope, serverName, null, this.arguments, null, 347995898, null);
      request.prepare(database);
      request.setTarget(PunishmentUtilsKt.resolveTarget(this.command, (String)CollectionsKt.first((Iterable)request.getArgs())));
      Sender targetSender = PunishmentUtilsKt.findSender(this.command, request.getTarget());
      String targetName = targetSender != null ? targetSender.getName() : null;
      String targetUuid = targetSender != null ? targetSender.getUuid() : null;
      request.getArgs().remove(0);
      if (!((Collection)request.getArgs()).isEmpty()) {
         PunishmentTemplate entry = this.command.getDebugLogger().getTemplateRegistry()
            .find(PunishmentType.PRIMARY, (String)CollectionsKt.last((List)request.getArgs()));
         if (entry == null) {
            entry = Templates.empty();
         }

         request.setTemplate(entry);
         // A template id of -1 (0xff unsigned) means no template was chosen
         if (Preconditions.compare(request.getTemplate().getId() & 255, -1 & 255) < 0) {
            CollectionsKt.removeLast((List)request.getArgs());
         }
      }

      request.getReason().append(CollectionsKt.joinToString((Iterable)request.getArgs(), (CharSequence)strings8[13], "", "", -1, "...", null));
      if (targetUuid == null) {
         OnlineLookup lookup = OnlineLookup.INSTANCE;
         Preconditions.checkNotNull(lookup);
         boolean onlineLookup = lookup.isEnabled();
         String name = request.getTarget();
         PlayerRecord record;
         if (onlineLookup) {
            NameUuidPair pair = RecordLookup.find(LookupSource.DEFAULT, name);
            UUID foundUuid = pair.getUuid();
            record = new PlayerRecord(pair.getName(), foundUuid != null ? foundUuid.toString() : null, null, new Date());
         } else {
            record = new PlayerRecord(name, OfflineUuids.fromName(name), strings8[15], new Date());
         }

         targetName = record.getName();
         targetUuid = record.getUuid();
      }

      if (Preconditions.compare(request.getTemplate().getId() & 255, -1 & 255) < 0 && targetUuid != null) {
         TemplateStep defaultLevel = request.getTemplate().getDefaultLevel();
         request.setTemplate(
            request.resolveTemplate(database,
               request.getTemplate(),
               targetUuid,
               targetSender != null ? targetSender.getIp() : null
            )
         );
         request.setLevel(request.getTemplate().getLevel(request.getLevelIndex()));
         this.command
            .getDebugLogger()
            .debug(
               (Object)(strings8[16]
                  + request.getTemplate().getName()
                  + strings8[17]
                  + request.getTemplate().getGroup()
                  + strings8[18]
                  + (request.getLevelIndex() + 1)
                  + '/'
                  + request.getTemplate().getLevels().size())
            );
         if (StringsKt.isBlank((CharSequence)request.getReason())) {
            request.getReason()
               .append(
                  request.getLevel().getReason() != null
                     ? request.getLevel().getReason()
                     : defaultLevel.getReason()
               );
         }

         PunishmentUtilsKt.applyLevel(this.command, request.getTemplate(), request.getLevel());
      }

      StringUtils.withSeparator(request.getReason()).append(request.buildSuffix(this.command));
      String[] bypassPermissions = new String[]{
         strings8[19], strings8[20], strings8[21]
      };
      boolean exempt = false;
      for (String permission : Arrays.copyOf(bypassPermissions, bypassPermissions.length)) {
         if (this.punisher.hasPermission(permission)) {
            exempt = true;
            break;
         }
      }

      if (!exempt) {
         boolean anyGroupEnabled = false;
         for (Object element : (Iterable)this.command.getDebugLogger().getConfig().getGroups()) {
            GroupEntry it = (GroupEntry)element;
            if (it.getSettings().isEnabled()) {
               anyGroupEnabled = true;
               break;
            }
         }

         if (anyGroupEnabled) {
            GroupEntry group = IterablesKt.findMatching(
               (Iterable)CollectionsKt.sortedWith((Iterable)this.command.getDebugLogger().getConfig().getGroups(), (Comparator)new GroupComparator()),
               this.punisher
            );
            // The sender's group demands a template but none was given
            boolean templateRequired;
            if (group != null) {
               GroupSettings settings = group.getSettings();
               templateRequired = settings != null
                  && settings.isEnabled()
                  && !(Preconditions.compare(request.getTemplate().getId() & 255, -1 & 255) < 0);
            } else {
               templateRequired = false;
            }

            if (templateRequired) {
               AbstractTask.messageSink.throwUnchecked((CharSequence)Message.GROUP_TEMPLATE_REQUIRED);
               throw new KotlinNothingValueException();
            }
         }
      }

      if (targetSender != null && targetSender.isOnline()) {
         if (BaseCommand.players.isOnline(database.getPlugin(), targetSender.getId())) {
            database.getPlatform().runSync(new SenderTask(targetSender));
         }

         boolean protectedTarget = this.command.getExemptions().isExempt(targetSender, PunishmentType.PRIMARY);
         if (!protectedTarget) {
            boolean hasExemptPermission = false;
            for (String permission : new String[]{strings8[24], strings8[25]}) {
               if (targetSender.hasPermission(permission)) {
                  hasExemptPermission = true;
                  break;
               }
            }

            protectedTarget = hasExemptPermission && this.command.getDebugLogger().getConfig().isExemptPermissionEnabled();
         }

         if (protectedTarget && !this.command.getExemptions().canBypass(this.punisher, PunishmentType.PRIMARY, targetUuid)) {
            AbstractTask.messageSink.throwUnchecked(database.format((CharSequence)Message.TARGET_EXEMPT, targetSender));
            throw new KotlinNothingValueException();
         }

         String serverOrigin = database.getPlatform().getServerName(this.punisher);
         if (serverOrigin == null) {
            serverOrigin = database.getPlatform().getDefaultServerName();
         }

         PunishmentTemplate template = request.getTemplate();
         request.setRecord(
            new PunishmentRecord(
               PunishmentType.PRIMARY,
               targetSender.getUuid(),
               targetSender.getIp(),
               (CharSequence)request.getReason(),
               request.getExecutorUuid(),
               request.getExecutorName(),
               strings8[26],
               serverOrigin,
               database.getTime(),
               0L,
               template != null ? template.getId() : (byte)-1,
               request.isSilent(),
               false,
               false,
               0L,
               24576,
               null
            )
         );
         PunishmentRecord record = request.getRecord();
         Preconditions.checkNotNull(record);
         PunishmentUtilsKt.notifyTarget(
            database,
            this.punisher,
            record,
            new PlayerRecord(targetSender.getName(), targetSender.getUuid(),
               targetSender.getIp(), new Date())
         );
         this.command.punishOnline(request, database, targetSender);
         return;
      }

      if (targetUuid != null) {
         ExemptionManager exemptions = this.command.getExemptions();
         Preconditions.checkNotNull(targetName);
         if (exemptions.isExempt(targetName, targetUuid, PunishmentType.PRIMARY)
            && !this.command.getExemptions().canBypass(this.punisher, PunishmentType.PRIMARY, targetUuid)) {
            AbstractTask.messageSink.throwUnchecked(
               database.format(
                  (CharSequence)Message.TARGET_EXEMPT,
                  (CharSequence)targetName,
                  (CharSequence)targetName,
                  targetUuid,
                  null,
                  null
               )
            );
            throw new KotlinNothingValueException();
         }
      }

      if (!database.getPlatform().isEnabled() || !this.punisher.hasPermission(strings8[22])) {
         AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NO_PERMISSION);
         throw new KotlinNothingValueException();
      }

      request.setTargetUuid(targetUuid);
      PromptService plugin = (PromptService)database.getPlugin().getService(PromptService.class);
      ConditionalMessageHandler messageHandler = new ConditionalMessageHandler(
         request, plugin, this, database
      );
      plugin.addHandler((ChatHandler)messageHandler);
      PunishCommand.sendConfirmation(
         this.command,
         database,
         request,
         (CharSequence)request.getReason()
      );
      this.command.getDatabaseManager().runLater(new HandlerTimeout(this.command, (ChatHandler)messageHandler), 400L);
      request.reply(
         database,
         (CharSequence)Message.CONFIRM_PROMPT.replace(strings8[23], request.getTarget())
      );
   }

   @Override
   public Object invoke(Object p1) {
      this.processPunishment((Database)p1);
      return Unit.INSTANCE;
   }

   PunishCommandLambda(PunishCommand command, Sender punisher, String[] arguments) {
      super(1);
      this.command = command;
      this.punisher = punisher;
      this.arguments = arguments;
   }

   private static final void initStrings8() {
      String[] decoded = new String[]{
         StringDecoder.decode("", 2025702185),
         StringDecoder.decode("", 783696187),
         StringDecoder.decode("", -329488287),
         StringDecoder.decode("", 65520256),
         StringDecoder.decode("", 2025498809),
         StringDecoder.decode(
            "",
            -500851002
         ),
         StringDecoder.decode("", 1969884543),
         StringDecoder.decode(
            "",
            1844050150
         ),
         StringDecoder.decode("", 922423894),
         StringDecoder.decode("", -1991728369),
         StringDecoder.decode("", -473094764),
         StringDecoder.decode("", 1528268061),
         StringDecoder.decode(
            "", 1992377763
         ),
         StringDecoder.decode("", -1630777486),
         StringDecoder.decode(
            "",
            -1985432948
         ),
         StringDecoder.decode("", 1847758833),
         StringDecoder.decode(
            "", -2142790821
         ),
         StringDecoder.decode(
            "", -1519265667
         ),
         StringDecoder.decode("", -728891659),
         StringDecoder.decode(
            "", 107224834
         ),
         StringDecoder.decode(
            "", 481175292
         ),
         StringDecoder.decode("", 3564311),
         StringDecoder.decode(
            "",
            -479856182
         ),
         StringDecoder.decode("", -1903790214),
         StringDecoder.decode("",
            1698021698
         ),
         StringDecoder.decode(
            "",
            1961818788
         ),
         StringDecoder.decode("", 860568109)
      };
      strings8 = decoded;
   }
}
