/*
 * Turns an UploadPunchToOgpsRequest into a JSON object with eight fixed keys. The value from each
 * getter is delegated to the Gson context, so nested and custom types follow whatever adapters
 * that Gson instance has registered.
 */
package ru.galnovik.fractalapplication.data.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import ru.galnovik.fractalapplication.data.entities.ogps.upload_punches.UploadPunchToOgpsRequest;

public class UploadPunchToOgpsRequestSerializer implements JsonSerializer<UploadPunchToOgpsRequest> {
    @Override
    public JsonElement serialize(UploadPunchToOgpsRequest src, Type typeOfSrc, JsonSerializationContext context) {
        // Keys are added in this order, so the written JSON lists uid first and comment last;
        // adding a key a second time would replace the earlier value.
        JsonObject json = new JsonObject();
        json.add("uid", context.serialize(src.getUid()));
        json.add("name", context.serialize(src.getName()));
        json.add("time", context.serialize(src.getTime()));
        json.add("score", context.serialize(src.getScore()));
        json.add("priority", context.serialize(src.getPriority()));
        // Сериализуем coordinates как вложенный объект
        json.add("coordinates", context.serialize(src.getCoordinates()));
        json.add("agent", context.serialize(src.getAgent()));
        json.add("comment", context.serialize(src.getComment()));
        return json;
    }
}
