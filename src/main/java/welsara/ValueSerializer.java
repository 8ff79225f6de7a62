/*
 * Turns a ValueWrapper into JSON by serializing only its inner value through the Gson context, so
 * the wrapper adds no layer of its own to the output.
 */
package welsara;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class ValueSerializer implements JsonSerializer {
   protected final GsonBuilder target;

   public JsonElement serializeValue(ValueWrapper value, Type type, JsonSerializationContext context) {
      return context.serialize(value.value);
   }

   public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
      // The cast throws a ClassCastException if this adapter is ever given an object that is not a
      // ValueWrapper.
      return this.serializeValue((ValueWrapper)src, typeOfSrc, context);
   }

   ValueSerializer(GsonBuilder target) {
      this.target = target;
   }
}
