/*
 * Gson deserializer that turns a notification JSON object into a ProtocolEvent. It reads the id,
 * name, time and ack fields, then chooses the payload type by event name: first from the class
 * map, then from the type map, and otherwise keeps a primitive payload as a string. Payloads are
 * parsed with a separate Gson instance that reads Date fields from numeric epoch milliseconds.
 */
package eu.wellevex.sdklite.video.json;

import eu.wellevex.sdklite.video.contract.dto.stomp.event.ProtocolEvent;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class NotificationDeserializer implements JsonDeserializer {
    private final Map<String, Class<?>> classes;
    private final Map<String, Type> types;
    private final Gson gsonToObject;

    @Override
    public ProtocolEvent deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonElement notification = json;
        JsonObject metadata = notification.getAsJsonObject();
        JsonElement name = metadata.get("name");
        // Objects without a name yield null rather than an event.
        if (name == null) {
            return null;
        }

        JsonElement id = metadata.get("id");
        JsonElement time = metadata.get("time");
        JsonElement ack = metadata.get("ack");
        // id, time and ack are required; a missing one makes deserialization fail.
        ProtocolEvent protocolEvent = new ProtocolEvent(id.getAsInt(), name.getAsString(), time.getAsLong(), ack.getAsBoolean(), null);

        JsonElement content = metadata.get("data");
        // Absent or JSON-null data leaves the event's data null.
        if (content != null && !content.isJsonNull()) {
            // The class map wins when a name appears in both maps; the type map allows generic
            // types that a Class cannot describe.
            Class<?> clazz = classes.get(protocolEvent.getName());
            if (clazz != null) {
                protocolEvent.setData(gsonToObject.fromJson(content, clazz));
            } else {
                Type classType = types.get(protocolEvent.getName());
                if (classType != null) {
                    protocolEvent.setData(gsonToObject.fromJson(content, classType));
                } else if (content.isJsonPrimitive()) {
                    protocolEvent.setData(content.getAsString());
                }
            }
        }
        return protocolEvent;
    }

    public NotificationDeserializer(final Map<String, Class<?>> classes, final Map<String, Type> types) {
        this.classes = classes;
        this.types = types;
        GsonBuilder builder = new GsonBuilder();
        // Dates arrive as numbers, e.g. 1000 becomes one second after the epoch.
        builder.registerTypeAdapter(Date.class, (JsonDeserializer) (json, type, context) -> new Date(json.getAsLong()));
        gsonToObject = builder.create();
    }

}
