/*
 * Backs the ShareLocalSettings flags with a Storage, reading each key from storage first and, when
 * it is missing there, from the registered migrations. A value found in a migration is copied into
 * storage and applied, so later reads of that key come straight from storage. Setters write
 * directly to storage. When storage is null, getters return their defaults (true for the three
 * panel flags, 0 for keyboard height) and setters have no effect.
 */
package com.bytedance.services.share.impl.config;

import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.article.common.settings.ImageSettingMigration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class ShareLocalSettings$$Impl implements ShareLocalSettings {
    /**
     * Field initializers run before this body, so mMigrations and mInstanceCreator already exist
     * when the migration is added.
     */
    public ShareLocalSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        // ImageSettingMigration is the only migration registered, and it is created through the
        // instance creator below.
        this.mMigrations.add(InstanceCache.obtain(ImageSettingMigration.class, this.mInstanceCreator));
    }
    
    private static final Gson GSON = new Gson();
    
    /**
     * May be null; every getter and setter checks it before use.
     */
    private Storage mStorage;
    
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    
    private final ArrayList<Migration> mMigrations = new ArrayList<>();
    
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T create(Class<T> cls) {
            // ImageSettingMigration is the only class this creator knows; it returns null for any
            // other class.
            if (cls == ImageSettingMigration.class) {
                return (T) new ImageSettingMigration();
            }
            return null;
        }
    };
    
    @Override
    public boolean showBindFlipChatPanel() {
        boolean blockField = true;
        
        // A stored value wins even if a migration also has the key; the migrations are consulted
        // only for keys not yet in storage.
        if (this.mStorage != null && this.mStorage.contains("show_bind_flipchat_panel")) {
            blockField = this.mStorage.getBoolean("show_bind_flipchat_panel");
        } else {
            Iterator<Migration> it = mMigrations.iterator();
            while (it.hasNext()) {
                Migration migration = it.next();
                // The first migration that holds the key decides the result, and the loop ends
                // there. With storage null, the default true is returned without reading the
                // migration.
                if (migration.contains("show_bind_flipchat_panel")) {
                    if (this.mStorage != null) {
                        blockField = JsonUtil.optBoolean(migration, "show_bind_flipchat_panel");
                        // Writing the migrated value back means the next call finds the key in
                        // storage and skips the migrations.
                        this.mStorage.putBoolean("show_bind_flipchat_panel", blockField);
                        this.mStorage.apply();
                    }
                    return blockField;
                }
            }
        }
        
        // Reached when storage lacks the key and no migration has it, giving the default true.
        return blockField;
    }
    
    @Override
    public void setShowBindFlipChatPanel(boolean flipChatPanel) {
        if (this.mStorage != null) {
            // Overwrites any migrated value; once the key is stored, the migration is no longer
            // consulted for it.
            this.mStorage.putBoolean("show_bind_flipchat_panel", flipChatPanel);
            this.mStorage.apply();
        }
    }
    
    @Override
    public boolean showPermissionPanelWithFlipChat() {
        boolean blockField = true;
        
        // Same order as showBindFlipChatPanel: the stored value, then the first migration holding
        // the key (copied into storage), else true.
        if (this.mStorage != null && this.mStorage.contains("show_permission_flipchat_panel_with_flipchat")) {
            blockField = this.mStorage.getBoolean("show_permission_flipchat_panel_with_flipchat");
        } else {
            Iterator<Migration> it = mMigrations.iterator();
            while (it.hasNext()) {
                Migration migration = it.next();
                if (migration.contains("show_permission_flipchat_panel_with_flipchat")) {
                    if (this.mStorage != null) {
                        blockField = JsonUtil.optBoolean(migration, "show_permission_flipchat_panel_with_flipchat");
                        this.mStorage.putBoolean("show_permission_flipchat_panel_with_flipchat", blockField);
                        this.mStorage.apply();
                    }
                    return blockField;
                }
            }
        }
        
        return blockField;
    }
    
    @Override
    public void setShowPermissionPanelWithFlipChat(boolean flipChatPanel) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("show_permission_flipchat_panel_with_flipchat", flipChatPanel);
            this.mStorage.apply();
        }
    }
    
    @Override
    public boolean showPermissionPanelWithoutFlipChat() {
        boolean blockField = true;
        
        // Same lookup order and default true as the other two panel flags, under its own key.
        if (this.mStorage != null && this.mStorage.contains("show_permission_flipchat_panel_without_flipchat")) {
            blockField = this.mStorage.getBoolean("show_permission_flipchat_panel_without_flipchat");
        } else {
            Iterator<Migration> it = mMigrations.iterator();
            while (it.hasNext()) {
                Migration migration = it.next();
                if (migration.contains("show_permission_flipchat_panel_without_flipchat")) {
                    if (this.mStorage != null) {
                        blockField = JsonUtil.optBoolean(migration, "show_permission_flipchat_panel_without_flipchat");
                        this.mStorage.putBoolean("show_permission_flipchat_panel_without_flipchat", blockField);
                        this.mStorage.apply();
                    }
                    return blockField;
                }
            }
        }
        
        return blockField;
    }
    
    @Override
    public void setShowPermissionPanelWithoutFlipChat(boolean flipChatPanel) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("show_permission_flipchat_panel_without_flipchat", flipChatPanel);
            this.mStorage.apply();
        }
    }
    
    @Override
    public int getKeyBoardHeight() {
        // Defaults to 0 when neither storage nor a migration has the key.
        int blockField = 0;
        
        if (this.mStorage != null && this.mStorage.contains("keyboard_height")) {
            blockField = this.mStorage.getInt("keyboard_height");
        } else {
            Iterator<Migration> it = mMigrations.iterator();
            while (it.hasNext()) {
                Migration migration = it.next();
                if (migration.contains("keyboard_height")) {
                    if (this.mStorage != null) {
                        // Read with migration.getInt, whereas the boolean keys go through
                        // JsonUtil.optBoolean.
                        blockField = migration.getInt("keyboard_height");
                        this.mStorage.putInt("keyboard_height", blockField);
                        this.mStorage.apply();
                    }
                    return blockField;
                }
            }
        }
        
        return blockField;
    }
    
    @Override
    public void setKeyBoardHeight(int keyboardHeight) {
        // Ignored when storage is null, and in that case getKeyBoardHeight keeps returning 0.
        if (this.mStorage != null) {
            this.mStorage.putInt("keyboard_height", keyboardHeight);
            this.mStorage.apply();
        }
    }
    
}
