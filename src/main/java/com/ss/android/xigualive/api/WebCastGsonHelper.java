/*
 * Supplies one shared Gson that maps camelCase fields to lower_case_underscore JSON and runs
 * init() on every Room it reads.
 */
package com.ss.android.xigualive.api;

import com.bytedance.android.livesdkapi.depend.model.live.Room;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class WebCastGsonHelper {

  private static class RoomDeserializer implements JsonDeserializer<Room> {
    /**
     * A plain Gson without this adapter, so parsing here does not call back into this
     * deserializer; it also skips the underscore naming policy.
     */
    private static Gson sGson = new Gson();

    @Override
    public Room deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
      Room room = sGson.fromJson(json, typeOfT);
      room.init();
      return room;
    }
  }

  /**
   * Holder idiom: the Gson is built on the first get() call.
   */
  private static class SingletonHolder {
    private static final Gson sInstance = new GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(Room.class, new RoomDeserializer())
        .create();
  }

  public static Gson get() {
    return SingletonHolder.sInstance;
  }
}
