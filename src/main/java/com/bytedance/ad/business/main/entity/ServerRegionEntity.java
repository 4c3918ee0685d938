/*
 * Maps a server-region JSON payload through Gson without reading any of its fields: the
 * @JsonAdapter annotation sends every parse of this type to RegionAdapter, which passes the
 * element's JSON text to ServerRegionStore.saveRegion and returns a new entity holding only
 * whether that call reported success.
 */
package com.bytedance.ad.business.main.entity;

import com.bytedance.ad.account.ServerRegionStore;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

@JsonAdapter(ServerRegionEntity.RegionAdapter.class)
public class ServerRegionEntity {

    /**
     * Transient, so Gson skips it when writing JSON and does not fill it from JSON; the adapter
     * sets it by hand after the save.
     */
    public transient boolean saveResult;

    static class RegionAdapter implements JsonDeserializer {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {
            ServerRegionEntity result = deserializeEntity(json, typeOfT, context);
            return result;
        }

        public ServerRegionEntity deserializeEntity(JsonElement json, Type typeOfT,
                                                    JsonDeserializationContext context) throws JsonParseException {
            // When the PatchProxy result reports isSupported, its result is returned in place of
            // the steps below; otherwise the method falls through to its own body.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, typeOfT, context},
                    this, changeQuickRedirect, false, 924);
            if (proxyResult.isSupported) {
                return (ServerRegionEntity) proxyResult.result;
            }
            // The raw region JSON is handed to the account store; only the save result is kept
            ServerRegionEntity serverRegion = new ServerRegionEntity();
            boolean saveResult = ServerRegionStore.saveRegion(json.toString());
            serverRegion.saveResult = saveResult;
            return serverRegion;
        }
    }

}
