/*
 * Backs the feed settings interface with a nullable Storage and an ordered list of two migrations.
 * A getter looks in storage first. On a miss it walks the migrations, copies the first value found
 * into storage and calls apply(), and if no migration has the key it returns a literal default
 * without saving it. A setter puts one key and calls apply(). When the Storage passed in is null,
 * setters drop their value and getters skip the migrations, so every read returns its default.
 * Both migrations are added in init during construction, before any getter can run.
 */
package com.bytedance.services.ttfeed.settings

import com.bytedance.news.common.settings.api.Migration
import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.JsonUtil
import com.bytedance.article.common.settings.ImageSettingMigration
import com.bytedance.settings.util.LocalSettingsMigration
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

/**
 * 读取时优先取本地存储，没有时从迁移源读取并写回存储
 */
class `TTFeedLocalSettings$$Impl`(private val mStorage: Storage?): TTFeedLocalSettings {

    companion object {
        private val GSON = Gson()
    }

    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * The first migration in this list that contains a key supplies its value.
     * ImageSettingMigration therefore wins over LocalSettingsMigration when both hold the same key.
     */
    private val mMigrations = ArrayList<Migration>()
    /**
     * Factory handed to InstanceCache.obtain in init. It builds a migration only when the
     * requested class is exactly ImageSettingMigration or LocalSettingsMigration, since Class
     * objects compare by identity, and returns null for any other class, subclasses included.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            if (c == ImageSettingMigration::class.java) {
                // The cast to T? is unchecked but holds, because c equals ImageSettingMigration's
                // class, so T is that type; the same reasoning covers the LocalSettingsMigration
                // branch.
                return ImageSettingMigration() as T?
            } else if (c == LocalSettingsMigration::class.java) {
                return LocalSettingsMigration() as T?
            }
            return null
        }
    }
    /**
     * Kotlin runs property initializers and init blocks in the order they appear, so this block
     * must stay below mInstanceCreator, which has to be initialized before it can be passed in.
     */
    init {
        mMigrations.add(InstanceCache.obtain(ImageSettingMigration::class.java, mInstanceCreator))
        mMigrations.add(InstanceCache.obtain(LocalSettingsMigration::class.java, mInstanceCreator))
    }

    /**
     * Every getter below follows the same steps. Storage is checked first. Otherwise the first
     * migration holding the key supplies the value, which is written to storage and applied so
     * later reads skip the migrations. Otherwise the default is returned and not stored. Example:
     * storage lacks "feed_last_error_time", ImageSettingMigration lacks it, and
     * LocalSettingsMigration holds 1500. Then 1500 is returned and stored, and the next read comes
     * from storage.
     */
    override var feedLastErrorTime: Long
        get() {
            // contains(...) == true treats a null mStorage as a miss; in the true branch mStorage
            // is smart-cast to non-null, which is why the next line needs no ?.
            return if (mStorage?.contains("feed_last_error_time") == true) {
                mStorage.getLong("feed_last_error_time")
            } else {
                // Iterates in list order and returns from inside the loop on the first hit, so
                // later migrations are not asked once one holds the key.
                for (migration in mMigrations) {
                    // The null check on mStorage sits in the loop condition: with no storage every
                    // migration is skipped, even one holding the key, and control reaches the
                    // default.
                    if (migration.contains("feed_last_error_time") && null != mStorage) {
                        val value = migration.getLong("feed_last_error_time")
                        // Once written here, the first branch answers later reads; the setter
                        // writes the same key, so a value set afterwards replaces the migrated
                        // one.
                        mStorage.putLong("feed_last_error_time", value)
                        // apply() follows each put here just as in the setters, so a migrated copy
                        // is committed the same way as a direct write.
                        mStorage.apply()
                        return value
                    }
                }
                // Since this default is never stored, each later read repeats the whole migration
                // walk until the setter or a migration puts the key in storage.
                return 0
            }
        }
        set(value) {
            // The ?. call skips the write when storage is null, and no field in this class holds
            // the value instead, so the next read still returns the default.
            mStorage?.putLong("feed_last_error_time", value)
            mStorage?.apply()
        }

    /**
     * Same Long steps as feedLastErrorTime under its own key, with fallback 0. Example: storage is
     * empty and ImageSettingMigration holds 42 for this key; 42 is returned and stored, and
     * LocalSettingsMigration is never asked.
     */
    override var recommendAccurateLastErrorTime: Long
        get() {
            return if (mStorage?.contains("recommend_accurate_last_error_time") == true) {
                mStorage.getLong("recommend_accurate_last_error_time")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("recommend_accurate_last_error_time") && null != mStorage) {
                        val value = migration.getLong("recommend_accurate_last_error_time")
                        mStorage.putLong("recommend_accurate_last_error_time", value)
                        mStorage.apply()
                        return value
                    }
                }
                return 0
            }
        }
        set(value) {
            mStorage?.putLong("recommend_accurate_last_error_time", value)
            mStorage?.apply()
        }

    /**
     * Int variant of the same steps through getInt and putInt, fallback 0. The setter replaces the
     * value rather than adding to it, so raising the count is a read then a write by the caller:
     * reading 2 and setting 3 leaves 3 stored.
     */
    override var feedRecentErrorCount: Int
        get() {
            return if (mStorage?.contains("feed_recent_error_count") == true) {
                mStorage.getInt("feed_recent_error_count")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("feed_recent_error_count") && null != mStorage) {
                        val value = migration.getInt("feed_recent_error_count")
                        mStorage.putInt("feed_recent_error_count", value)
                        mStorage.apply()
                        return value
                    }
                }
                return 0
            }
        }
        set(value) {
            mStorage?.putInt("feed_recent_error_count", value)
            mStorage?.apply()
        }

    override var feedAudioEnable: Boolean
        get() {
            return if (mStorage?.contains("feedback_audio_setting") == true) {
                mStorage.getBoolean("feedback_audio_setting")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("feedback_audio_setting") && null != mStorage) {
                        // Boolean keys read the migration through JsonUtil.optBoolean(migration,
                        // key) instead of a typed getter on the migration, while storage still
                        // uses getBoolean and putBoolean.
                        val value = JsonUtil.optBoolean(migration, "feedback_audio_setting")
                        mStorage.putBoolean("feedback_audio_setting", value)
                        mStorage.apply()
                        return value
                    }
                }
                // Fallback true: with the key absent from storage and from both migrations, or
                // with storage null, this reads true.
                return true
            }
        }
        set(value) {
            mStorage?.putBoolean("feedback_audio_setting", value)
            mStorage?.apply()
        }

    /**
     * Unlike the two error times, the Long fallback here is -1, so an absent key reads -1 while a
     * stored 0 reads 0.
     */
    override var installTime: Long
        get() {
            return if (mStorage?.contains("install_time") == true) {
                mStorage.getLong("install_time")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("install_time") && null != mStorage) {
                        val value = migration.getLong("install_time")
                        mStorage.putLong("install_time", value)
                        mStorage.apply()
                        return value
                    }
                }
                return -1
            }
        }
        set(value) {
            mStorage?.putLong("install_time", value)
            mStorage?.apply()
        }

    /**
     * Reads true until something calls the setter with false. The getter writes storage only when
     * copying a migrated value, so reading never flips it.
     */
    override var firstInstallOpen: Boolean
        get() {
            return if (mStorage?.contains("first_install_open") == true) {
                mStorage.getBoolean("first_install_open")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("first_install_open") && null != mStorage) {
                        val value = JsonUtil.optBoolean(migration, "first_install_open")
                        mStorage.putBoolean("first_install_open", value)
                        mStorage.apply()
                        return value
                    }
                }
                return true
            }
        }
        set(value) {
            mStorage?.putBoolean("first_install_open", value)
            mStorage?.apply()
        }

    /**
     * This and the nine homePage Int properties after it repeat the getInt and putInt steps with
     * fallback -1. Each key string must match the one in the interface annotations, since storage
     * finds values only by that exact string.
     */
    override var homePageTopBarNewStyle: Int
        get() {
            return if (mStorage?.contains("top_bar_new_style") == true) {
                mStorage.getInt("top_bar_new_style")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("top_bar_new_style") && null != mStorage) {
                        val value = migration.getInt("top_bar_new_style")
                        mStorage.putInt("top_bar_new_style", value)
                        mStorage.apply()
                        return value
                    }
                }
                return -1
            }
        }
        set(value) {
            mStorage?.putInt("top_bar_new_style", value)
            mStorage?.apply()
        }

    override var homePageTextNewStyle: Int
        get() {
            return if (mStorage?.contains("text_new_style") == true) {
                mStorage.getInt("text_new_style")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("text_new_style") && null != mStorage) {
                        val value = migration.getInt("text_new_style")
                        mStorage.putInt("text_new_style", value)
                        mStorage.apply()
                        return value
                    }
                }
                return -1
            }
        }
        set(value) {
            mStorage?.putInt("text_new_style", value)
            mStorage?.apply()
        }

    override var homePageTextSizeNewStyle: Int
        get() {
            return if (mStorage?.contains("text_size_new_style") == true) {
                mStorage.getInt("text_size_new_style")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("text_size_new_style") && null != mStorage) {
                        val value = migration.getInt("text_size_new_style")
                        mStorage.putInt("text_size_new_style", value)
                        mStorage.apply()
                        return value
                    }
                }
                return -1
            }
        }
        set(value) {
            mStorage?.putInt("text_size_new_style", value)
            mStorage?.apply()
        }

    override var homePageBottomTabNewStyle: Int
        get() {
            return if (mStorage?.contains("bottom_tab_new_style") == true) {
                mStorage.getInt("bottom_tab_new_style")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("bottom_tab_new_style") && null != mStorage) {
                        val value = migration.getInt("bottom_tab_new_style")
                        mStorage.putInt("bottom_tab_new_style", value)
                        mStorage.apply()
                        return value
                    }
                }
                return -1
            }
        }
        set(value) {
            mStorage?.putInt("bottom_tab_new_style", value)
            mStorage?.apply()
        }

    override var homePageCellSpaceNewStyle: Int
        get() {
            return if (mStorage?.contains("cell_space_new_style") == true) {
                mStorage.getInt("cell_space_new_style")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("cell_space_new_style") && null != mStorage) {
                        val value = migration.getInt("cell_space_new_style")
                        mStorage.putInt("cell_space_new_style", value)
                        mStorage.apply()
                        return value
                    }
                }
                return -1
            }
        }
        set(value) {
            mStorage?.putInt("cell_space_new_style", value)
            mStorage?.apply()
        }

    override var homePageContentSpaceNewStyle: Int
        get() {
            // The key string is content_space_size_new_style, longer than the property name;
            // contains, getInt and putInt must all use it.
            return if (mStorage?.contains("content_space_size_new_style") == true) {
                mStorage.getInt("content_space_size_new_style")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("content_space_size_new_style") && null != mStorage) {
                        val value = migration.getInt("content_space_size_new_style")
                        mStorage.putInt("content_space_size_new_style", value)
                        mStorage.apply()
                        return value
                    }
                }
                return -1
            }
        }
        set(value) {
            mStorage?.putInt("content_space_size_new_style", value)
            mStorage?.apply()
        }

    override var homePageUgcOutLayerSpacingNewStyle: Int
        get() {
            return if (mStorage?.contains("ugc_out_layer_spacing_new_style") == true) {
                mStorage.getInt("ugc_out_layer_spacing_new_style")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("ugc_out_layer_spacing_new_style") && null != mStorage) {
                        val value = migration.getInt("ugc_out_layer_spacing_new_style")
                        mStorage.putInt("ugc_out_layer_spacing_new_style", value)
                        mStorage.apply()
                        return value
                    }
                }
                return -1
            }
        }
        set(value) {
            mStorage?.putInt("ugc_out_layer_spacing_new_style", value)
            mStorage?.apply()
        }

    override var homePageUgcContentSpacingNewStyle: Int
        get() {
            return if (mStorage?.contains("ugc_content_spacing_new_style") == true) {
                mStorage.getInt("ugc_content_spacing_new_style")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("ugc_content_spacing_new_style") && null != mStorage) {
                        val value = migration.getInt("ugc_content_spacing_new_style")
                        mStorage.putInt("ugc_content_spacing_new_style", value)
                        mStorage.apply()
                        return value
                    }
                }
                return -1
            }
        }
        set(value) {
            mStorage?.putInt("ugc_content_spacing_new_style", value)
            mStorage?.apply()
        }

    override var homePageUgcInteractiveContentSpacingNewStyle: Int
        get() {
            return if (mStorage?.contains("ugc_interactive_content_spacing_new_style") == true) {
                mStorage.getInt("ugc_interactive_content_spacing_new_style")
            } else {
                for (migration in mMigrations) {
                    // For a key held by neither migration, each read makes two contains calls here
                    // and returns -1, and the next read does the same.
                    if (migration.contains("ugc_interactive_content_spacing_new_style") && null != mStorage) {
                        val value = migration.getInt("ugc_interactive_content_spacing_new_style")
                        mStorage.putInt("ugc_interactive_content_spacing_new_style", value)
                        mStorage.apply()
                        return value
                    }
                }
                return -1
            }
        }
        set(value) {
            mStorage?.putInt("ugc_interactive_content_spacing_new_style", value)
            mStorage?.apply()
        }

    /**
     * Its key side_space lacks the _new_style suffix of the keys above; it is read and written
     * only under that string.
     */
    override var homePageSideSpace: Int
        get() {
            return if (mStorage?.contains("side_space") == true) {
                mStorage.getInt("side_space")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("side_space") && null != mStorage) {
                        val value = migration.getInt("side_space")
                        mStorage.putInt("side_space", value)
                        mStorage.apply()
                        return value
                    }
                }
                return -1
            }
        }
        set(value) {
            mStorage?.putInt("side_space", value)
            mStorage?.apply()
        }

    /**
     * Function form of the Boolean steps: storage first, then the migrations through
     * JsonUtil.optBoolean, fallback true. It pairs with setFeedHijackEnable below instead of a
     * var.
     */
    override fun feedHijackEnable(): Boolean {
        return if (mStorage?.contains("feed_hijack_enable") == true) {
            mStorage.getBoolean("feed_hijack_enable")
        } else {
            for (migration in mMigrations) {
                if (migration.contains("feed_hijack_enable") && null != mStorage) {
                    val value = JsonUtil.optBoolean(migration, "feed_hijack_enable")
                    mStorage.putBoolean("feed_hijack_enable", value)
                    mStorage.apply()
                    return value
                }
            }
            return true
        }
    }

    /**
     * Writes storage only. After it runs, feedHijackEnable() answers from storage and reads no
     * migration for this key again, whatever the migrations hold.
     */
    override fun setFeedHijackEnable(enable: Boolean) {
        mStorage?.putBoolean("feed_hijack_enable", enable)
        mStorage?.apply()
    }

    /**
     * Typed Int with fallback -1, read and written like the homePage values; callers receive the
     * raw stored number.
     */
    override var newDislikeShowEnable: Int
        get() {
            return if (mStorage?.contains("new_dislike_show") == true) {
                mStorage.getInt("new_dislike_show")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("new_dislike_show") && null != mStorage) {
                        val value = migration.getInt("new_dislike_show")
                        mStorage.putInt("new_dislike_show", value)
                        mStorage.apply()
                        return value
                    }
                }
                return -1
            }
        }
        set(value) {
            mStorage?.putInt("new_dislike_show", value)
            mStorage?.apply()
        }

    /**
     * Last property; like every getter in the class, it copies a migrated value only when storage
     * is non-null.
     */
    override var onlyDislikeStrongShow: Int
        get() {
            return if (mStorage?.contains("only_dislike_strong_show") == true) {
                mStorage.getInt("only_dislike_strong_show")
            } else {
                for (migration in mMigrations) {
                    if (migration.contains("only_dislike_strong_show") && null != mStorage) {
                        val value = migration.getInt("only_dislike_strong_show")
                        mStorage.putInt("only_dislike_strong_show", value)
                        mStorage.apply()
                        return value
                    }
                }
                return -1
            }
        }
        set(value) {
            // The setter neither checks the value nor removes the key; any Int, including -1, is
            // stored as given.
            mStorage?.putInt("only_dislike_strong_show", value)
            mStorage?.apply()
        }
}
