/*
 * Converts SocialPlatform values to and from plain JSON integers for Gson. UserSessionManager
 * registers it as the type adapter in both the method that reads a user's linked accounts and the
 * one that writes them, so the two directions must stay symmetric.
 */
package com.almefen.manager;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import voice.entity.SocialPlatform;

/**
 * SocialPlatform is stored as its ordinal, so reordering the enum's constants changes the meaning of
 * stored data.
 */
public class EnumSerializer implements JsonDeserializer<SocialPlatform>,
        JsonSerializer<SocialPlatform> {

    final UserSessionManager manager;

    public EnumSerializer(UserSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public SocialPlatform deserialize(JsonElement json,
            Type typeOfT, JsonDeserializationContext context) {

        // Values past the last constant deserialize to null instead of failing the whole read;
        // with four constants, for example, 4 or more gives null.
        if (json.getAsInt() < SocialPlatform.values().length) {
            return SocialPlatform.values()[json.getAsInt()];
        } else {
            return null;
        }
    }

    @Override
    public JsonElement serialize(SocialPlatform src,
            Type typeOfSrc, JsonSerializationContext context) {

        // Writes the plain ordinal, which is the same index that deserialize looks up in values().
        return new JsonPrimitive(src.ordinal());
    }
}
