/*
 * Implements the search settings interface by resolving each key through layered lookups: the
 * sticky map (four keys only), then the cache map, then the injected Storage, then each registered
 * Migration, and finally a default built by the key's provider. Every getter first marks its key
 * as exposed through ExposedManager. updateSettings writes fresh JSON strings from app-settings
 * data into Storage and evicts the matching cache entries, so the next non-sticky getter call
 * re-parses them. Sticky entries are never evicted, so sticky getters keep returning their first
 * resolved object for the life of this instance. Providers, converters and the migration come from
 * mInstanceCreator, pooled through InstanceCache.
 */
package com.ss.android.article.base.feature.search.settings;

import android.support.annotation.Nullable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.bytedance.settings.util.AppSettingsMigration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.article.base.feature.search.settings.model.FeTemplateRoute;
import com.ss.android.article.base.feature.search.settings.model.SearchBrowserModel;
import com.ss.android.article.base.feature.search.settings.model.SearchInterceptPdModel;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SearchAppSettings$$Impl implements SearchAppSettings{
	    /**
	     * Compared in updateSettings with the version stored in MetaInfo for this module; when
	     * they differ, local settings data is reloaded and this value is then recorded as the
	     * stored version.
	     */
	    private static final int VERSION = -1171347818;
        /**
         * Looked up once in the constructor and may be null when no IEnsure service is registered,
         * which is why each use below sits behind a null check; it reports unexpected states
         * without throwing.
         */
        private IEnsure iEnsure;
	    /**
	     * Shared parser for the six keys declared with GsonConverter: search config, initial
	     * config, sug config, voice config and both doodles; the other five keys parse through
	     * their own converter class.
	     */
	    private static final Gson GSON = new Gson();
	    /**
	     * Pins the first resolved value of the four sticky keys (search config, initial config,
	     * big and small doodle); nothing in this class removes entries, so new values for these
	     * keys written by updateSettings are seen only by a new instance.
	     */
	    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
	    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
	    /**
	     * Parsed values by key; ConcurrentHashMap rejects null values, which is why every put is
	     * guarded by a null check and why a null read after containsKey can only come from a
	     * concurrent removal.
	     */
	    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
	    /**
	     * Consulted in list order when Storage lacks a key; the first migration that contains the
	     * key wins and the loop stops there.
	     */
	    private final ArrayList<Migration> mMigrations = new ArrayList<>();
	    /**
	     * Maps a requested class to a fresh instance through its no-arg constructor;
	     * InstanceCache.obtain receives this creator to build the providers, converters and the
	     * migration it hands back.
	     */
	    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
			@Override
			public <T> T create(Class<T> type) {

				if (type == FeTemplateRoute.Provider.class) {
					return (T) new FeTemplateRoute.Provider();
				}

				if (type == FeTemplateRoute.Converter.class) {
					return (T) new FeTemplateRoute.Converter();
				}

				if (type == SearchInterceptPdModel.class) {
					return (T) new SearchInterceptPdModel();
				}

				if (type == SearchBrowserModel.class) {
					return (T) new SearchBrowserModel();
				}

				if (type == SearchCommonConfig.class) {
					return (T) new SearchCommonConfig();
				}

				if (type == DefaultSearchInitialConfigModel.class) {
					return (T) new DefaultSearchInitialConfigModel();
				}

				if (type == SearchSugConfig.class) {
					return (T) new SearchSugConfig();
				}

				if (type == VoiceSearchConfig.class) {
					return (T) new VoiceSearchConfig();
				}

				if (type == SearchOptionsConfigModel.class) {
					return (T) new SearchOptionsConfigModel();
				}

				if (type == SearchNotificationConfigModel.class) {
					return (T) new SearchNotificationConfigModel();
				}

				if (type == BigDoodleModel.class) {
					return (T) new BigDoodleModel();
				}

				if (type == SmallDoodleModel.class) {
					return (T) new SmallDoodleModel();
				}

				if (type == AppSettingsMigration.class) {
					return (T) new AppSettingsMigration();
				}

				// Any class not listed yields null, so a new provider or converter type used by a
				// getter must be added above.
				return null;
			}
		};
	    private Storage mStorage;
        private ExposedManager mExposedManager;

	    /**
	     * Storage may be null; getters then skip both the Storage branch and the migration branch
	     * (its condition also requires mStorage) and fall back to the default value.
	     */
	    public SearchAppSettings$$Impl(Storage storage) {
           mStorage = storage;
           mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
           iEnsure = ServiceManager.getService(IEnsure.class);
           // Registers the only migration before any getter runs, so a Storage miss can still pick
           // up a value held by AppSettingsMigration.
           mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class,mInstanceCreator));

	    }
	

	/**
	 * Lookup order: cache, Storage parsed by FeTemplateRoute.Converter, migrations, then
	 * FeTemplateRoute.Provider default. Example: the first call with the key in Storage parses and
	 * caches the object; a second call returns that same object with no parse until updateSettings
	 * evicts it.
	 */
	@Nullable
	@Override
	public FeTemplateRoute feTemplateRoute() {
	    mExposedManager.markExposed("tt_fe_template_route");
        
		// Cache hit. The null branch is reachable only if the entry was removed between
		// containsKey and get, for example by a concurrent updateSettings; a default is returned
		// and reported but not cached.
		if (mCachedSettings.containsKey("tt_fe_template_route")) {
			FeTemplateRoute value  = (FeTemplateRoute)mCachedSettings.get("tt_fe_template_route");
		    if (value == null) {
	          value = InstanceCache.obtain(FeTemplateRoute.Provider.class, mInstanceCreator).create();
              if (iEnsure != null) {
                  iEnsure.ensureNotReachHere("value == null tt_fe_template_route");
              }
		    }
		    return value;
		}

		String jsonStr = null;
		FeTemplateRoute value = null;

		// If the converter returns null, nothing is cached and null is returned, so the next call
		// reads Storage again.
		if (mStorage != null && mStorage.contains("tt_fe_template_route")) {
			jsonStr = mStorage.getString("tt_fe_template_route");
			value = InstanceCache.obtain(FeTemplateRoute.Converter.class, mInstanceCreator).to(jsonStr);
		} else {
			// Copies the migrated string into Storage and applies it, so later lookups, including
			// those of new instances, find it in Storage; the method returns immediately from
			// inside the loop.
			for (Migration migration : mMigrations) {
				if (migration.contains("tt_fe_template_route") && mStorage != null) {
					jsonStr = migration.getString("tt_fe_template_route");
					mStorage.putString("tt_fe_template_route", jsonStr);
					mStorage.apply();
					value = InstanceCache.obtain(FeTemplateRoute.Converter.class, mInstanceCreator).to(jsonStr);
					if (value != null) {mCachedSettings.put("tt_fe_template_route", value);}
					return value;
				}
			}

			// No source holds the key, so the provider's default is used; it is then cached like a
			// parsed value.
			value = InstanceCache.obtain(FeTemplateRoute.Provider.class, mInstanceCreator).create();
		}

		
		if (value != null) {
			mCachedSettings.put("tt_fe_template_route", value);
		}

        
		return value;
	}

	/**
	 * Same lookup order as feTemplateRoute; SearchInterceptPdModel acts both as the default
	 * provider (create) and as the converter (to).
	 */
	@Nullable
	@Override
	public SearchInterceptPdModel getSearchInterceptPdModel() {
	    mExposedManager.markExposed("tt_search_intercept_pd");
        
		if (mCachedSettings.containsKey("tt_search_intercept_pd")) {
			SearchInterceptPdModel value  = (SearchInterceptPdModel)mCachedSettings.get("tt_search_intercept_pd");
		    if (value == null) {
	          value = InstanceCache.obtain(SearchInterceptPdModel.class, mInstanceCreator).create();
              if (iEnsure != null) {
                  iEnsure.ensureNotReachHere("value == null tt_search_intercept_pd");
              }
		    }
		    return value;
		}

		String jsonStr = null;
		SearchInterceptPdModel value = null;

		if (mStorage != null && mStorage.contains("tt_search_intercept_pd")) {
			jsonStr = mStorage.getString("tt_search_intercept_pd");
			value = InstanceCache.obtain(SearchInterceptPdModel.class, mInstanceCreator).to(jsonStr);
		} else {
			for (Migration migration : mMigrations) {
				if (migration.contains("tt_search_intercept_pd") && mStorage != null) {
					jsonStr = migration.getString("tt_search_intercept_pd");
					mStorage.putString("tt_search_intercept_pd", jsonStr);
					mStorage.apply();
					value = InstanceCache.obtain(SearchInterceptPdModel.class, mInstanceCreator).to(jsonStr);
					if (value != null) {mCachedSettings.put("tt_search_intercept_pd", value);}
					return value;
				}
			}

			value = InstanceCache.obtain(SearchInterceptPdModel.class, mInstanceCreator).create();
		}

		
		if (value != null) {
			mCachedSettings.put("tt_search_intercept_pd", value);
		}

        
		return value;
	}

	/**
	 * Same lookup order; SearchBrowserModel supplies both the default and the string-to-object
	 * conversion.
	 */
	@Nullable
	@Override
	public SearchBrowserModel getSearchBrowserModel() {
	    mExposedManager.markExposed("tt_search_browser_config");
        
		if (mCachedSettings.containsKey("tt_search_browser_config")) {
			SearchBrowserModel value  = (SearchBrowserModel)mCachedSettings.get("tt_search_browser_config");
		    if (value == null) {
	          value = InstanceCache.obtain(SearchBrowserModel.class, mInstanceCreator).create();
              if (iEnsure != null) {
                  iEnsure.ensureNotReachHere("value == null tt_search_browser_config");
              }
		    }
		    return value;
		}

		String jsonStr = null;
		SearchBrowserModel value = null;

		if (mStorage != null && mStorage.contains("tt_search_browser_config")) {
			jsonStr = mStorage.getString("tt_search_browser_config");
			value = InstanceCache.obtain(SearchBrowserModel.class, mInstanceCreator).to(jsonStr);
		} else {
			for (Migration migration : mMigrations) {
				if (migration.contains("tt_search_browser_config") && mStorage != null) {
					jsonStr = migration.getString("tt_search_browser_config");
					mStorage.putString("tt_search_browser_config", jsonStr);
					mStorage.apply();
					value = InstanceCache.obtain(SearchBrowserModel.class, mInstanceCreator).to(jsonStr);
					if (value != null) {mCachedSettings.put("tt_search_browser_config", value);}
					return value;
				}
			}

			value = InstanceCache.obtain(SearchBrowserModel.class, mInstanceCreator).create();
		}

		
		if (value != null) {
			mCachedSettings.put("tt_search_browser_config", value);
		}

        
		return value;
	}

		
	/**
	 * Sticky getter: the sticky map is checked before the cache, so once a value is resolved the
	 * same object is returned even after updateSettings stores new JSON for this key and evicts
	 * the cache entry.
	 */
	@Nullable
	@Override
	public SearchCommonConfig getSearchCommonConfig() {

		mExposedManager.markExposed("tt_search_config");

				
		// Fast path for every call after the first successful resolution.
		if (mStickySettings.containsKey("tt_search_config")) {
			return (SearchCommonConfig)mStickySettings.get("tt_search_config");
		}

		if (mCachedSettings.containsKey("tt_search_config")) {
			SearchCommonConfig value  = (SearchCommonConfig)mCachedSettings.get("tt_search_config");
		    if (value == null) {
	          value = InstanceCache.obtain(SearchCommonConfig.class, mInstanceCreator).create();
              if (iEnsure != null) {
                  iEnsure.ensureNotReachHere("value == null tt_search_config");
              }
		    }
		    // A cache hit is promoted into the sticky map, so later calls stop at the sticky
		    // check.
		    if (value != null) {
			    mStickySettings.put("tt_search_config", value);
		    }
		    return value;
		}

		String jsonStr = null;
		SearchCommonConfig value = null;

		if (mStorage != null && mStorage.contains("tt_search_config")) {
			jsonStr = mStorage.getString("tt_search_config");
			// Any exception from Gson, such as malformed JSON, falls back to the default instance
			// and reports the raw string; the default is then cached and pinned like a parsed
			// value.
			try {
                value = GSON.fromJson(jsonStr, new TypeToken<SearchCommonConfig>(){}.getType());
			} catch (Exception e) {
			             value = InstanceCache.obtain(SearchCommonConfig.class, mInstanceCreator).create();
                         if (iEnsure != null) {
                             iEnsure.ensureNotReachHere(e, "gson from json error" + jsonStr);
                         }
			    e.printStackTrace();
			}
		} else {
			for (Migration migration : mMigrations) {
				if (migration.contains("tt_search_config") && mStorage != null) {
					jsonStr = migration.getString("tt_search_config");
					mStorage.putString("tt_search_config", jsonStr);
					mStorage.apply();
					try {
                             value = GSON.fromJson(jsonStr, new TypeToken<SearchCommonConfig>(){}.getType());
			  	         } catch (Exception e) {
			                    value = InstanceCache.obtain(SearchCommonConfig.class, mInstanceCreator).create();
                                if (iEnsure != null) {
                                    iEnsure.ensureNotReachHere(e, "gson from json error" + jsonStr);
                                }
			  	            e.printStackTrace();
			  	         }

					// A migrated value is written to both maps, matching the final steps of the
					// non-migration path.
					if (value != null) {
						mCachedSettings.put("tt_search_config", value);
						mStickySettings.put("tt_search_config", value);
					}
					return value;
				}
			}

			value = InstanceCache.obtain(SearchCommonConfig.class, mInstanceCreator).create();
		}

		
		if (value != null) {
			mCachedSettings.put("tt_search_config", value);
		}

		// Pinning here makes this the value returned for the rest of this instance's life.
		if (value != null) {
			mStickySettings.put("tt_search_config", value);
		}
		return value;
	}

		
	/**
	 * Sticky getter whose Gson parse targets SearchInitialConfigModel while every default comes
	 * from DefaultSearchInitialConfigModel; otherwise it follows the same order as
	 * getSearchCommonConfig.
	 */
	@Nullable
	@Override
	public SearchInitialConfigModel getSearchInitialConfig() {

		mExposedManager.markExposed("tt_search_initial_config");

				
		if (mStickySettings.containsKey("tt_search_initial_config")) {
			return (SearchInitialConfigModel)mStickySettings.get("tt_search_initial_config");
		}

		if (mCachedSettings.containsKey("tt_search_initial_config")) {
			SearchInitialConfigModel value  = (SearchInitialConfigModel)mCachedSettings.get("tt_search_initial_config");
		    if (value == null) {
	          value = InstanceCache.obtain(DefaultSearchInitialConfigModel.class, mInstanceCreator).create();
              if (iEnsure != null) {
                  iEnsure.ensureNotReachHere("value == null tt_search_initial_config");
              }
		    }
		    if (value != null) {
			    mStickySettings.put("tt_search_initial_config", value);
		    }
		    return value;
		}

		String jsonStr = null;
		SearchInitialConfigModel value = null;

		if (mStorage != null && mStorage.contains("tt_search_initial_config")) {
			jsonStr = mStorage.getString("tt_search_initial_config");
			try {
                value = GSON.fromJson(jsonStr, new TypeToken<SearchInitialConfigModel>(){}.getType());
			} catch (Exception e) {
			             value = InstanceCache.obtain(DefaultSearchInitialConfigModel.class, mInstanceCreator).create();
                         if (iEnsure != null) {
                             iEnsure.ensureNotReachHere(e, "gson from json error" + jsonStr);
                         }
			    e.printStackTrace();
			}
		} else {
			for (Migration migration : mMigrations) {
				if (migration.contains("tt_search_initial_config") && mStorage != null) {
					jsonStr = migration.getString("tt_search_initial_config");
					mStorage.putString("tt_search_initial_config", jsonStr);
					mStorage.apply();
					try {
                             value = GSON.fromJson(jsonStr, new TypeToken<SearchInitialConfigModel>(){}.getType());
			  	         } catch (Exception e) {
			                    // Same fallback as the Storage branch: a default from
			                    // DefaultSearchInitialConfigModel, plus a report that carries the
			                    // raw string.
			                    value =  InstanceCache.obtain(DefaultSearchInitialConfigModel.class, mInstanceCreator).create();
                                if (iEnsure != null) {
                                    iEnsure.ensureNotReachHere(e, "gson from json error" + jsonStr);
                                }
			  	            e.printStackTrace();
			  	         }

					if (value != null) {
						mCachedSettings.put("tt_search_initial_config", value);
						mStickySettings.put("tt_search_initial_config", value);
					}
					return value;
				}
			}

			value = InstanceCache.obtain(DefaultSearchInitialConfigModel.class, mInstanceCreator).create();
		}

		
		if (value != null) {
			mCachedSettings.put("tt_search_initial_config", value);
		}

		if (value != null) {
			mStickySettings.put("tt_search_initial_config", value);
		}
		return value;
	}

	/**
	 * Gson-parsed but not sticky: after updateSettings evicts this key, the next call re-parses
	 * the new Storage string.
	 */
	@Nullable
	@Override
	public SearchSugConfig getSearchSugConfig() {
	    mExposedManager.markExposed("tt_sug_search_config");
        
		if (mCachedSettings.containsKey("tt_sug_search_config")) {
			SearchSugConfig value  = (SearchSugConfig)mCachedSettings.get("tt_sug_search_config");
		    if (value == null) {
	          value = InstanceCache.obtain(SearchSugConfig.class, mInstanceCreator).create();
              if (iEnsure != null) {
                  iEnsure.ensureNotReachHere("value == null tt_sug_search_config");
              }
		    }
		    return value;
		}

		String jsonStr = null;
		SearchSugConfig value = null;

		if (mStorage != null && mStorage.contains("tt_sug_search_config")) {
			jsonStr = mStorage.getString("tt_sug_search_config");
			// A parse failure yields a default and caches it, so the bad string is not parsed
			// again until updateSettings evicts the key.
			try {
                value = GSON.fromJson(jsonStr, new TypeToken<SearchSugConfig>(){}.getType());
			} catch (Exception e) {
			             value = InstanceCache.obtain(SearchSugConfig.class, mInstanceCreator).create();
                         if (iEnsure != null) {
                             iEnsure.ensureNotReachHere(e, "gson from json error" + jsonStr);
                         }
			    e.printStackTrace();
			}
		} else {
			for (Migration migration : mMigrations) {
				if (migration.contains("tt_sug_search_config") && mStorage != null) {
					jsonStr = migration.getString("tt_sug_search_config");
					mStorage.putString("tt_sug_search_config", jsonStr);
					mStorage.apply();
					try {
                             value = GSON.fromJson(jsonStr, new TypeToken<SearchSugConfig>(){}.getType());
			  	         } catch (Exception e) {
			                    value = InstanceCache.obtain(SearchSugConfig.class, mInstanceCreator).create();
                                if (iEnsure != null) {
                                    iEnsure.ensureNotReachHere(e, "gson from json error" + jsonStr);
                                }
			  	            e.printStackTrace();
			  	         }

					if (value != null) {
						mCachedSettings.put("tt_sug_search_config", value);
					}
					return value;
				}
			}

			value = InstanceCache.obtain(SearchSugConfig.class, mInstanceCreator).create();
		}

		
		if (value != null) {
			mCachedSettings.put("tt_sug_search_config", value);
		}

        
		return value;
	}

	/**
	 * Same non-sticky Gson pattern as getSearchSugConfig, for the voice search key.
	 */
	@Nullable
	@Override
	public VoiceSearchConfig getVoiceSearchConfig() {
	    mExposedManager.markExposed("tt_voice_search_config");
        
		if (mCachedSettings.containsKey("tt_voice_search_config")) {
			VoiceSearchConfig value  = (VoiceSearchConfig)mCachedSettings.get("tt_voice_search_config");
		    if (value == null) {
	          value = InstanceCache.obtain(VoiceSearchConfig.class, mInstanceCreator).create();
              if (iEnsure != null) {
                  iEnsure.ensureNotReachHere("value == null tt_voice_search_config");
              }
		    }
		    return value;
		}

		String jsonStr = null;
		VoiceSearchConfig value = null;

		if (mStorage != null && mStorage.contains("tt_voice_search_config")) {
			jsonStr = mStorage.getString("tt_voice_search_config");
			try {
                value = GSON.fromJson(jsonStr, new TypeToken<VoiceSearchConfig>(){}.getType());
			} catch (Exception e) {
			             value = InstanceCache.obtain(VoiceSearchConfig.class, mInstanceCreator).create();
                         if (iEnsure != null) {
                             iEnsure.ensureNotReachHere(e, "gson from json error" + jsonStr);
                         }
			    e.printStackTrace();
			}
		} else {
			for (Migration migration : mMigrations) {
				if (migration.contains("tt_voice_search_config") && mStorage != null) {
					jsonStr = migration.getString("tt_voice_search_config");
					mStorage.putString("tt_voice_search_config", jsonStr);
					mStorage.apply();
					try {
                             value = GSON.fromJson(jsonStr, new TypeToken<VoiceSearchConfig>(){}.getType());
			  	         } catch (Exception e) {
			                    value = InstanceCache.obtain(VoiceSearchConfig.class, mInstanceCreator).create();
                                if (iEnsure != null) {
                                    iEnsure.ensureNotReachHere(e, "gson from json error" + jsonStr);
                                }
			  	            e.printStackTrace();
			  	         }

					if (value != null) {
						mCachedSettings.put("tt_voice_search_config", value);
					}
					return value;
				}
			}

			value = InstanceCache.obtain(VoiceSearchConfig.class, mInstanceCreator).create();
		}

		
		if (value != null) {
			mCachedSettings.put("tt_voice_search_config", value);
		}

        
		return value;
	}

	/**
	 * Non-sticky; SearchOptionsConfigModel supplies both the default and the conversion.
	 */
	@Nullable
	@Override
	public SearchOptionsConfigModel getSearchOptionsConfig() {
	    mExposedManager.markExposed("tt_search_param_options");
        
		if (mCachedSettings.containsKey("tt_search_param_options")) {
			SearchOptionsConfigModel value  = (SearchOptionsConfigModel)mCachedSettings.get("tt_search_param_options");
		    if (value == null) {
	          value = InstanceCache.obtain(SearchOptionsConfigModel.class, mInstanceCreator).create();
              if (iEnsure != null) {
                  iEnsure.ensureNotReachHere("value == null tt_search_param_options");
              }
		    }
		    return value;
		}

		String jsonStr = null;
		SearchOptionsConfigModel value = null;

		if (mStorage != null && mStorage.contains("tt_search_param_options")) {
			jsonStr = mStorage.getString("tt_search_param_options");
			value = InstanceCache.obtain(SearchOptionsConfigModel.class, mInstanceCreator).to(jsonStr);
		} else {
			for (Migration migration : mMigrations) {
				if (migration.contains("tt_search_param_options") && mStorage != null) {
					jsonStr = migration.getString("tt_search_param_options");
					mStorage.putString("tt_search_param_options", jsonStr);
					mStorage.apply();
					value = InstanceCache.obtain(SearchOptionsConfigModel.class, mInstanceCreator).to(jsonStr);
					if (value != null) {mCachedSettings.put("tt_search_param_options", value);}
					return value;
				}
			}

			value = InstanceCache.obtain(SearchOptionsConfigModel.class, mInstanceCreator).create();
		}

		
		if (value != null) {
			mCachedSettings.put("tt_search_param_options", value);
		}

        
		return value;
	}

	/**
	 * Non-sticky; SearchNotificationConfigModel supplies both the default and the conversion.
	 */
	@Nullable
	@Override
	public SearchNotificationConfigModel getSearchNotificationConfig() {
	    mExposedManager.markExposed("tt_search_notification_config");
        
		if (mCachedSettings.containsKey("tt_search_notification_config")) {
			SearchNotificationConfigModel value  = (SearchNotificationConfigModel)mCachedSettings.get("tt_search_notification_config");
		    if (value == null) {
	          value = InstanceCache.obtain(SearchNotificationConfigModel.class, mInstanceCreator).create();
              if (iEnsure != null) {
                  iEnsure.ensureNotReachHere("value == null tt_search_notification_config");
              }
		    }
		    return value;
		}

		String jsonStr = null;
		SearchNotificationConfigModel value = null;

		if (mStorage != null && mStorage.contains("tt_search_notification_config")) {
			jsonStr = mStorage.getString("tt_search_notification_config");
			value = InstanceCache.obtain(SearchNotificationConfigModel.class, mInstanceCreator).to(jsonStr);
		} else {
			for (Migration migration : mMigrations) {
				if (migration.contains("tt_search_notification_config") && mStorage != null) {
					jsonStr = migration.getString("tt_search_notification_config");
					mStorage.putString("tt_search_notification_config", jsonStr);
					mStorage.apply();
					value = InstanceCache.obtain(SearchNotificationConfigModel.class, mInstanceCreator).to(jsonStr);
					if (value != null) {mCachedSettings.put("tt_search_notification_config", value);}
					return value;
				}
			}

			value = InstanceCache.obtain(SearchNotificationConfigModel.class, mInstanceCreator).create();
		}

		
		if (value != null) {
			mCachedSettings.put("tt_search_notification_config", value);
		}

        
		return value;
	}

		
	/**
	 * Sticky getter with the same steps as getSearchCommonConfig, for the big doodle key.
	 */
	@Nullable
	@Override
	public BigDoodleModel getBigDoodleModel() {

		mExposedManager.markExposed("tt_search_bar_big_doodle");

				
		if (mStickySettings.containsKey("tt_search_bar_big_doodle")) {
			return (BigDoodleModel)mStickySettings.get("tt_search_bar_big_doodle");
		}

		if (mCachedSettings.containsKey("tt_search_bar_big_doodle")) {
			BigDoodleModel value  = (BigDoodleModel)mCachedSettings.get("tt_search_bar_big_doodle");
		    if (value == null) {
	          value = InstanceCache.obtain(BigDoodleModel.class, mInstanceCreator).create();
              if (iEnsure != null) {
                  iEnsure.ensureNotReachHere("value == null tt_search_bar_big_doodle");
              }
		    }
		    if (value != null) {
			    mStickySettings.put("tt_search_bar_big_doodle", value);
		    }
		    return value;
		}

		String jsonStr = null;
		BigDoodleModel value = null;

		if (mStorage != null && mStorage.contains("tt_search_bar_big_doodle")) {
			jsonStr = mStorage.getString("tt_search_bar_big_doodle");
			try {
                value = GSON.fromJson(jsonStr, new TypeToken<BigDoodleModel>(){}.getType());
			} catch (Exception e) {
			             value = InstanceCache.obtain(BigDoodleModel.class, mInstanceCreator).create();
                         if (iEnsure != null) {
                             iEnsure.ensureNotReachHere(e, "gson from json error" + jsonStr);
                         }
			    e.printStackTrace();
			}
		} else {
			for (Migration migration : mMigrations) {
				if (migration.contains("tt_search_bar_big_doodle") && mStorage != null) {
					jsonStr = migration.getString("tt_search_bar_big_doodle");
					mStorage.putString("tt_search_bar_big_doodle", jsonStr);
					mStorage.apply();
					try {
                             value = GSON.fromJson(jsonStr, new TypeToken<BigDoodleModel>(){}.getType());
			  	         } catch (Exception e) {
			                    value = InstanceCache.obtain(BigDoodleModel.class, mInstanceCreator).create();
                                if (iEnsure != null) {
                                    iEnsure.ensureNotReachHere(e, "gson from json error" + jsonStr);
                                }
			  	            e.printStackTrace();
			  	         }

					if (value != null) {
						mCachedSettings.put("tt_search_bar_big_doodle", value);
						mStickySettings.put("tt_search_bar_big_doodle", value);
					}
					return value;
				}
			}

			value = InstanceCache.obtain(BigDoodleModel.class, mInstanceCreator).create();
		}

		
		if (value != null) {
			mCachedSettings.put("tt_search_bar_big_doodle", value);
		}

		if (value != null) {
			mStickySettings.put("tt_search_bar_big_doodle", value);
		}
		return value;
	}

		
	/**
	 * Sticky getter with the same steps as getSearchCommonConfig, for the small doodle key.
	 */
	@Nullable
	@Override
	public SmallDoodleModel getSmallDoodleModel() {

		mExposedManager.markExposed("tt_search_bar_small_doodle");

				
		if (mStickySettings.containsKey("tt_search_bar_small_doodle")) {
			return (SmallDoodleModel)mStickySettings.get("tt_search_bar_small_doodle");
		}

		if (mCachedSettings.containsKey("tt_search_bar_small_doodle")) {
			SmallDoodleModel value  = (SmallDoodleModel)mCachedSettings.get("tt_search_bar_small_doodle");
		    if (value == null) {
	          value = InstanceCache.obtain(SmallDoodleModel.class, mInstanceCreator).create();
              if (iEnsure != null) {
                  iEnsure.ensureNotReachHere("value == null tt_search_bar_small_doodle");
              }
		    }
		    if (value != null) {
			    mStickySettings.put("tt_search_bar_small_doodle", value);
		    }
		    return value;
		}

		String jsonStr = null;
		SmallDoodleModel value = null;

		if (mStorage != null && mStorage.contains("tt_search_bar_small_doodle")) {
			jsonStr = mStorage.getString("tt_search_bar_small_doodle");
			try {
                value = GSON.fromJson(jsonStr, new TypeToken<SmallDoodleModel>(){}.getType());
			} catch (Exception e) {
			             value = InstanceCache.obtain(SmallDoodleModel.class, mInstanceCreator).create();
                         if (iEnsure != null) {
                             iEnsure.ensureNotReachHere(e, "gson from json error" + jsonStr);
                         }
			    e.printStackTrace();
			}
		} else {
			for (Migration migration : mMigrations) {
				if (migration.contains("tt_search_bar_small_doodle") && mStorage != null) {
					jsonStr = migration.getString("tt_search_bar_small_doodle");
					mStorage.putString("tt_search_bar_small_doodle", jsonStr);
					mStorage.apply();
					try {
                             value = GSON.fromJson(jsonStr, new TypeToken<SmallDoodleModel>(){}.getType());
			  	         } catch (Exception e) {
			                    value = InstanceCache.obtain(SmallDoodleModel.class, mInstanceCreator).create();
                                if (iEnsure != null) {
                                    iEnsure.ensureNotReachHere(e, "gson from json error" + jsonStr);
                                }
			  	            e.printStackTrace();
			  	         }

					if (value != null) {
						mCachedSettings.put("tt_search_bar_small_doodle", value);
						mStickySettings.put("tt_search_bar_small_doodle", value);
					}
					return value;
				}
			}

			value = InstanceCache.obtain(SmallDoodleModel.class, mInstanceCreator).create();
		}

		
		if (value != null) {
			mCachedSettings.put("tt_search_bar_small_doodle", value);
		}

		if (value != null) {
			mStickySettings.put("tt_search_bar_small_doodle", value);
		}
		return value;
	}
	
    	/**
    	 * With non-null data the loading branch is skipped. With null, local data is loaded from
    	 * LocalCache in three cases: the stored version differs from VERSION, MetaInfo reports the
    	 * data as needing an update, or one-SP mode is on and its migration is not yet marked
    	 * done. The loaded or given data is then written to Storage.
    	 */
    	@Override
		public void updateSettings(SettingsData settingsData) {
        final MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        if (settingsData == null) {
            // The MetaInfo key is the storage key, an underscore and the interface's full name;
            // the same string is used for the version, the update check, the migration flag and
            // the token.
            if (VERSION != metaInfo.getSettingsVersion("module_search_app_settings" + "_" + "com.ss.android.article.base.feature.search.settings.SearchAppSettings")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    // In one-SP mode the version is recorded only when local data was found, so a
                    // later call with no data retries the load; otherwise it is recorded
                    // unconditionally.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if(settingsData != null) {
                            metaInfo.setSettingsVersion("module_search_app_settings" + "_" + "com.ss.android.article.base.feature.search.settings.SearchAppSettings", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("module_search_app_settings" + "_" + "com.ss.android.article.base.feature.search.settings.SearchAppSettings", VERSION);
                    }
                } catch (Throwable throwable) {
                    // If the one-SP check throws, the version is still recorded when data was
                    // loaded, and the failure is reported.
                    if (settingsData != null) {
                        metaInfo.setSettingsVersion("module_search_app_settings" + "_" + "com.ss.android.article.base.feature.search.settings.SearchAppSettings", VERSION);
                    }
                    if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            } else {
                // Version matches; MetaInfo decides from its stored state whether the local data
                // must be reapplied for this key.
                if (metaInfo.needUpdate("module_search_app_settings"  + "_" + "com.ss.android.article.base.feature.search.settings.SearchAppSettings", "")) {
                    settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                } else {
                    try {
                        if (settingsData == null && mExposedManager.isUseOneSpForAppSettings() && !metaInfo.isOneSpMigrateDone("module_search_app_settings" + "_" + "com.ss.android.article.base.feature.search.settings.SearchAppSettings")) {
                        // Marked done right after loading, so this load happens at most once per
                        // module unless MetaInfo's flag is reset.
                        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        metaInfo.setOneSpMigrateDone("module_search_app_settings" + "_" + "com.ss.android.article.base.feature.search.settings.SearchAppSettings");
                        }
                    } catch (Throwable throwable) {
                        if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            }
            }
			// Writes only when both data and Storage exist. Each of the eleven keys present in the
			// app-settings JSON is stored as a string (optString turns a nested object into its
			// JSON text) and its cache entry is evicted; keys absent from the JSON keep their old
			// Storage values and cached objects.
			if(settingsData != null && mStorage != null) {
				final JSONObject jsonObject = settingsData.getAppSettings();
				if(jsonObject != null){
					if (jsonObject.has("tt_fe_template_route")) {
						mStorage.putString("tt_fe_template_route",
						jsonObject.optString("tt_fe_template_route"));
						// Eviction forces the next non-sticky getter to re-read Storage; the
						// sticky map is untouched, so sticky getters ignore the new string.
						mCachedSettings.remove("tt_fe_template_route");
					}

					if (jsonObject.has("tt_search_intercept_pd")) {
						mStorage.putString("tt_search_intercept_pd",
						jsonObject.optString("tt_search_intercept_pd"));
						mCachedSettings.remove("tt_search_intercept_pd");
					}

					if (jsonObject.has("tt_search_browser_config")) {
						mStorage.putString("tt_search_browser_config",
						jsonObject.optString("tt_search_browser_config"));
						mCachedSettings.remove("tt_search_browser_config");
					}

					if (jsonObject.has("tt_search_config")) {
						mStorage.putString("tt_search_config",
						jsonObject.optString("tt_search_config"));
						mCachedSettings.remove("tt_search_config");
					}

					if (jsonObject.has("tt_search_initial_config")) {
						mStorage.putString("tt_search_initial_config",
						jsonObject.optString("tt_search_initial_config"));
						mCachedSettings.remove("tt_search_initial_config");
					}

					if (jsonObject.has("tt_sug_search_config")) {
						mStorage.putString("tt_sug_search_config",
						jsonObject.optString("tt_sug_search_config"));
						mCachedSettings.remove("tt_sug_search_config");
					}

					if (jsonObject.has("tt_voice_search_config")) {
						mStorage.putString("tt_voice_search_config",
						jsonObject.optString("tt_voice_search_config"));
						mCachedSettings.remove("tt_voice_search_config");
					}

					if (jsonObject.has("tt_search_param_options")) {
						mStorage.putString("tt_search_param_options",
						jsonObject.optString("tt_search_param_options"));
						mCachedSettings.remove("tt_search_param_options");
					}

					if (jsonObject.has("tt_search_notification_config")) {
						mStorage.putString("tt_search_notification_config",
						jsonObject.optString("tt_search_notification_config"));
						mCachedSettings.remove("tt_search_notification_config");
					}

					if (jsonObject.has("tt_search_bar_big_doodle")) {
						mStorage.putString("tt_search_bar_big_doodle",
						jsonObject.optString("tt_search_bar_big_doodle"));
						mCachedSettings.remove("tt_search_bar_big_doodle");
					}

					if (jsonObject.has("tt_search_bar_small_doodle")) {
						mStorage.putString("tt_search_bar_small_doodle",
						jsonObject.optString("tt_search_bar_small_doodle"));
						mCachedSettings.remove("tt_search_bar_small_doodle");
					}
				}
                // A single apply commits all puts above, after which the data's token is recorded
                // so MetaInfo knows which data Storage now holds.
                mStorage.apply();
                metaInfo.setStorageKeyUpdateToken("module_search_app_settings" + "_" + "com.ss.android.article.base.feature.search.settings.SearchAppSettings", settingsData.getToken());
			} else if(settingsData != null) {
			}
		}
}
