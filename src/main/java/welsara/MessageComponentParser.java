package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

final class MessageComponentParser extends BaseModule {
   protected static final boolean legacyEnabled = false;
   private static String[] strings;

   static {
      initStrings();
   }

   protected static final FallbackParser fallbackParser = new FallbackParser(null);

   @Override
   public void init() {
   }

   public static JSONObject buildComponent$default(final MessageComponentParser parser, final String rest, JSONObject previous, String childKey, JSONObject placeholderComponent, int mask, Object marker) {
      if ((mask & 2) != 0) {
         previous = (JSONObject)null;
      }

      if ((mask & 4) != 0) {
         childKey = strings[37];
      }

      if ((mask & 8) != 0) {
         placeholderComponent = (JSONObject)null;
      }

      return parser.buildComponent(rest, previous, childKey, placeholderComponent);
   }

   public final String prepareMessage(@NotNull Sender recipient, @NotNull String message) {
      ParsedMessage parsed = this.parse(message);
      boolean anyMatch = false;
      for (MessagePart part : parsed.getParts()) {
         if (part.isMatch()) {
            anyMatch = true;
            break;
         }
      }

      if (anyMatch && parsed.getComponent() != null) {
         if (recipient.isPlayer()) {
            if (!recipient.hasPermission(strings[0])) {
               MessagePart found = null;
               for (MessagePart part : parsed.getParts()) {
                  if (Intrinsics.areEqual((Object) part.getName(), (Object) strings[1])) {
                     found = part;
                     break;
                  }
               }

               if (found == null) {
                  throw new NoSuchElementException(strings[2]);
               }

               if (found.isMatch()) {
                  return parsed.getText();
               }
            }

            recipient.sendJson(parsed.getComponent().toString());
            return null;
         }

         return parsed.getText();
      }

      return fallbackParser.parse(message);
   }

   public final ParsedMessage parse(@NotNull String message) {
      String text = fallbackParser.parse(message);
      MessagePart first = this.splitPlaceholder(text, strings[5], strings[6]);
      MessagePart second = this.splitPlaceholder(first.getRest(), strings[7], strings[8]);
      MessagePart third = this.splitPlaceholder(second.getRest(), strings[9], strings[10]);
      if (!first.isMatch() && !second.isMatch() && !third.isMatch()) {
         return new ParsedMessage(text, (JSONObject)null, new MessagePart[0]);

      } else {
         JSONObject secondExtra = (JSONObject)null;
         JSONObject thirdExtra = (JSONObject)null;
         JSONObject firstExtra = (JSONObject)null;
         int matched = 0;
         if (first.isMatch()) {
            JSONArray children = new JSONArray();
            children.add(buildComponent$default(this, first.getContent(), (JSONObject)null, (String)null, (JSONObject)null, 14, (Object)null));
            firstExtra = new JSONObject();
            ((Map) firstExtra).put(strings[11], strings[12]);
            ((Map) firstExtra).put(strings[13], children);
            ++matched;
         }

         if (second.isMatch()) {
            secondExtra = new JSONObject();
            ((Map) secondExtra).put(strings[14], strings[15]);
            ((Map) secondExtra).put(strings[16], second.getContent());
            ++matched;
         }

         if (third.isMatch()) {
            thirdExtra = new JSONObject();
            ((Map) thirdExtra).put(strings[17], strings[18]);
            ((Map) thirdExtra).put(strings[19], third.getContent());
            ++matched;
         }

         JSONObject component = (JSONObject)null;
         String rest = text;

         for (Pair pair : new Pair[]{Pairs.pair(first, firstExtra), Pairs.pair(second, secondExtra), Pairs.pair(third, thirdExtra)}) {
            MessagePart part = (MessagePart) pair.getFirst();
            JSONObject extra = (JSONObject) pair.getSecond();
            if (part.isMatch()) {
               component = this.buildComponent(part.getRest(), extra, part.getName(), component);
               rest = part.getRest();
            }
         }

         if (matched > 1 && component != null) {
            component = this.resolveNested(component);
         }

         return new ParsedMessage(rest, component, new MessagePart[]{first, second, third});
      }
   }

   @NotNull
   public final MessagePart splitPlaceholder(@NotNull String text, @NotNull String key, @NotNull String name) {
      String opening = '{' + key + ':';

      if (!StringsKt.contains((CharSequence) text, (CharSequence) opening, false)) {
         return new MessagePart(name, text, (String)null, false, 12, null);
      } else {
         List words = StringsKt.split((CharSequence) text, new char[]{' '}, false, 0);
         List remaining = CollectionsKt.toMutableList((Collection) words);
         int startIndex = 0;
         // number of words taken by the placeholder, the opening word included
         int endIndex = 1;
         boolean started = false;
         boolean placeholderFound = false;
         boolean closed = false;
         ArrayList stringList = new ArrayList(remaining.size());

         int index = 0;
         for (Object element : words) {
            int current = index++;
            if (current < 0) {
               CollectionsKt.throwIndexOverflow();
            }

            String word = (String) element;
            if (!started && StringsKt.startsWith(word, opening, false)) {
               started = true;
               placeholderFound = true;
               startIndex = current;
               continue;
            }

            if (!placeholderFound) {
               continue;
            }

            ++endIndex;
            if (!StringsKt.contains((CharSequence) word, '}', false) || StringsKt.contains((CharSequence) word, '{', false)) {
               stringList.add(word);
               continue;
            }

            String before = StringsKt.substringBefore(word, '}', word);
            if (((CharSequence) before).length() > 0) {
               stringList.add(before);
            }

            // text after the closing brace is kept in front of the next word
            String after = StringsKt.substringAfter(word, '}', word);
            if (((CharSequence) after).length() > 0) {
               int next = current + 1;
               if (remaining.size() > next) {
                  remaining.set(next, after + (String) remaining.get(next));
               } else {
                  remaining.add(after);
               }
            }

            closed = true;
            break;
         }

         int removeAt = Math.min(remaining.size() - 1, startIndex);
         Iterable range = (Iterable) RangesKt.until(0, endIndex);
         Iterator iterator = range.iterator();

         while (iterator.hasNext()) {
            ((IntIterator) iterator).nextInt();
            remaining.remove(removeAt);
         }

         return new MessagePart(name,
                 CollectionsKt.joinToString((Iterable) remaining, (CharSequence) strings[3], "", "", -1, "...", null),
                 CollectionsKt.joinToString((Iterable) stringList, (CharSequence) strings[4], "", "", -1, "...", null),
                 closed);
      }
   }

   @NotNull
   public final JSONObject buildComponent(@NotNull String rest, @Nullable JSONObject previous, @NotNull String childKey, @Nullable JSONObject placeholderComponent) {
      Object result = placeholderComponent;
      Object parsed = null;

      try {
         boolean fresh = placeholderComponent == null;

         // mode 2: build the component through Adventure
         if (fresh && this.context.getMode() == 2) {
            String json = GsonComponentSerializer.gson().serialize((Component) LegacyComponentSerializer.legacySection().deserialize(rest));
            parsed = new JSONParser().parse(json);
            Object value = parsed;
            if (value instanceof JSONObject) {
               result = parsed;
               this.attachToChildren(previous, (JSONObject) result, childKey);
            } else if (value instanceof String) {
               parsed = strings[20] + parsed + strings[21];
               result = new JSONParser().parse((String) parsed);
               Object wrapped = result;
               if (wrapped == null) {
                  throw new NullPointerException(strings[22]);
               }

               this.attachToChildren(previous, (JSONObject) wrapped, childKey);
            } else {
               this.logDebug(parsed);
            }
         }
         // mode 1 or Bungee chat: build the component through BungeeCord's serializer
         else if (fresh && (this.context.getMode() == 1 || ServerPlatform.hasBungeeChat())) {
            BaseComponent[] components = TextComponent.fromLegacyText(rest);
            String json = ComponentSerializer.toString(Arrays.copyOf(components, components.length));

            Object value = new JSONParser().parse(json);
            if (value == null) {
               throw new NullPointerException(strings[23]);
            }

            result = (JSONObject) value;

            if (!this.attachToChildren(previous, (JSONObject) result, childKey)) {
               Object type = ((JSONObject) result).get(strings[24]);
               if (Intrinsics.areEqual(type, (Object) strings[25])) {
                  DebugLogger logger = (DebugLogger) this.context.getService(DebugLogger.class);
                  CommandRegistryLookup mode = BaseCommand.REGISTRY;
                  Object entry = ((JSONObject) result).get(strings[26]);
                  if (entry == null) {
                     throw new NullPointerException(strings[27]);
                  }

                  String command = (String) entry;
                  String[] arguments;
                  switch (command.hashCode()) {
                     case 95458899:
                        if (command.equals(strings[28])) {
                           arguments = new String[]{strings[29]};
                           break;
                        }
                     default:
                        arguments = new String[]{strings[30] + command};
                        break;
                  }

                  if (new ArgumentInvoker(logger, Arrays.copyOf(arguments, arguments.length)).invoke() == logger.hashCode()) {
                     throw new NullPointerException();
                  }
               } else if (Intrinsics.areEqual(type, (Object) strings[31]) || Intrinsics.areEqual(type, (Object) strings[32])) {
                  this.resolveNested((JSONObject) result);
               }
            }
         }
         // otherwise: a plain node holding the text, with the previous component as child
         else {
            Object current = result;
            if (current == null) {
               current = new JSONObject();
            }

            result = current;
            if (result instanceof JSONObject) {
               if (fresh) {
                  ((Map) result).put(strings[33], rest);
               }

               if (previous != null) {
                  ((Map) result).put(childKey, previous);
               }
            }
         }
      } catch (Exception exception) {
         throw new RuntimeException(strings[34] + result + strings[35] + parsed, (Throwable) exception);
      }

      Object component = result;
      if (component == null) {
         throw new NullPointerException(strings[36]);
      } else {
         return (JSONObject) component;
      }
   }

   private final boolean attachToChildren(JSONObject previous, JSONObject target, String childKey) {
      if (previous != null) {
         JSONArray children = (JSONArray) target.get(strings[38]);
         if (children != null) {
            Collection maps = (Collection)(new ArrayList());
            for (Object element : (Iterable) children) {
               if (element instanceof JSONObject) {
                  maps.add(element);
               }
            }

            for (Object child : (Iterable) maps) {
               JSONObject childMap = (JSONObject) child;
               ((Map) childMap).put(childKey, previous);
            }
         }

         ((Map) target).put(childKey, previous);
         return true;
      } else {
         return false;
      }
   }

   @NotNull
   public final JSONObject resolveNested(@NotNull JSONObject component) {
      if (!Intrinsics.areEqual(component.get(strings[39]), (Object) strings[40])) {
         ((Map) component).put(strings[41], this.stripMarkers((String) component.get(strings[42])));
      }

      JSONArray children = (JSONArray) component.get(strings[43]);
      if (children != null) {
         Collection kids = (Collection)(new ArrayList());
         for (Object element : (Iterable) children) {
            if (element instanceof JSONObject) {
               kids.add(element);
            }
         }

         for (Object child : (Iterable) kids) {
            JSONObject childMap = (JSONObject) child;
            ((Map) childMap).put(strings[44], this.stripMarkers((String) childMap.get(strings[45])));
         }
      }

      return component;
   }

   private final String stripMarkers(String text) {
      if (text == null) {
         return null;
      } else {
         MessagePart first = this.splitPlaceholder(text, strings[46], strings[47]);
         MessagePart second = this.splitPlaceholder(first.getRest(), strings[48], strings[49]);
         MessagePart third = this.splitPlaceholder(second.getRest(), strings[50], strings[51]);
         return third.getRest();
      }
   }

   private final void logDebug(Object value) {
      ((DebugLogger) this.context.getService(DebugLogger.class)).debug(value);
   }

   public MessageComponentParser(@NotNull PluginHost context) {
      super(context);
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("",
              1211520646), StringDecoder.decode("", -1622143098),
              StringDecoder.decode("",
              291146879), StringDecoder.decode("", -666521796), StringDecoder.decode("", -1215450944),
              StringDecoder.decode("", -1568187666),
              StringDecoder.decode("", -1311464866),
              StringDecoder.decode("", 160389989),
              StringDecoder.decode("", 1042020237),
              StringDecoder.decode("", 287064772),
              StringDecoder.decode("", 101681038),
              StringDecoder.decode("", 648019567),
              StringDecoder.decode("", -1537111274),
              StringDecoder.decode("", -2001368530),
              StringDecoder.decode("", -1129298846),
              StringDecoder.decode("", 205420424),
              StringDecoder.decode("", 38091969), StringDecoder.decode("", 1735917603),
              StringDecoder.decode("", -33663068),
              StringDecoder.decode("", 1360460056),
              StringDecoder.decode("", -2037948427),
              StringDecoder.decode("", 1625078545), StringDecoder.decode("", 509595179), StringDecoder.decode("", 1696539152),
              StringDecoder.decode("", -947472859),
              StringDecoder.decode("", 432114829),
              StringDecoder.decode("", 693245001), StringDecoder.decode("", 959187582),
              StringDecoder.decode("", -1982333679), StringDecoder.decode("", 1199322019),
              StringDecoder.decode("", 381883019), StringDecoder.decode("", -643432173),
              StringDecoder.decode("", 350716286), StringDecoder.decode("", -164755482),
              StringDecoder.decode("",
              817235517),
              StringDecoder.decode("",
              -557683348), StringDecoder.decode("", 1546995752), StringDecoder.decode("", -1967237508),
              StringDecoder.decode("", -2134231081), StringDecoder.decode("", -1077168121),
              StringDecoder.decode("", 547852195), StringDecoder.decode("", 1386358403),
              StringDecoder.decode("", 876950829), StringDecoder.decode("", 2055489510),
              StringDecoder.decode("", -960915923), StringDecoder.decode("", -1527624520),
              StringDecoder.decode("", 1805511115), StringDecoder.decode("", -2133609698),
              StringDecoder.decode("", 124240125), StringDecoder.decode("", -1138391747), StringDecoder.decode("", 452233909),
              StringDecoder.decode("", 1841504126), StringDecoder.decode("", -1582417056),
              StringDecoder.decode("", 683976749), StringDecoder.decode("", -1353250024),
              StringDecoder.decode("", 2061410723), StringDecoder.decode("", -62799705),
              StringDecoder.decode("", -1888507061), StringDecoder.decode("", 1347487943),
              StringDecoder.decode("", 2117528611),
              StringDecoder.decode("", 1045617764),
              StringDecoder.decode("", -263594406),
              StringDecoder.decode("", -1732227095), StringDecoder.decode("", 2112032066),
              StringDecoder.decode("", -1002603609)};
   }
}
