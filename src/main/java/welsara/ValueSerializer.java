package welsara;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class ValueSerializer implements JsonSerializer {
   protected final GsonFactory target;

   public JsonElement serializeValue(WrappedValue value, Type type, JsonSerializationContext context) {
      return context.serialize(value.value);
   }

   public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
      return this.serializeValue((WrappedValue)src, typeOfSrc, context);
   }

   ValueSerializer(GsonFactory target) {
      this.target = target;
   }
}
