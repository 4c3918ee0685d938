/*
 * Bundles the app info and the four adapter implementations (logger, monitor, tracker and network)
 * that SearchWordManager.init registers with its adapter classes. It can be built directly or with
 * the chained Builder. Fields left unset on the builder stay null and are registered as null.
 */
package com.ss.android.article.searchwordsdk;

import com.ss.android.article.searchwordsdk.iinterface.ILogger;
import com.ss.android.article.searchwordsdk.iinterface.IMonitor;
import com.ss.android.article.searchwordsdk.iinterface.INetwork;
import com.ss.android.article.searchwordsdk.iinterface.ITracker;

public class SearchWordConfig {
    public AppInfo appInfo;
    public ILogger logger;
    public IMonitor monitor;
    public ITracker tracker;
    public INetwork network;

    public SearchWordConfig(AppInfo appInfo, ILogger logger, IMonitor monitor, ITracker tracker,
                            INetwork network) {
        this.appInfo = appInfo;
        this.logger = logger;
        this.monitor = monitor;
        this.tracker = tracker;
        this.network = network;
    }

    /**
     * instance() only returns a new builder; each build() creates a new config with the builder's
     * current values.
     */
    public static class Builder {
        private AppInfo appInfo;
        private ILogger logger;
        private IMonitor monitor;
        private ITracker tracker;
        private INetwork network;

        public static Builder instance() {
            return new Builder();
        }

        public Builder appInfo(AppInfo val) {
            appInfo = val;
            return this;
        }

        public Builder logger(ILogger val) {
            logger = val;
            return this;
        }

        public Builder monitor(IMonitor val) {
            monitor = val;
            return this;
        }

        public Builder tracker(ITracker val) {
            tracker = val;
            return this;
        }

        /**
         * Fills the network field, which SearchWordManager passes to
         * SearchWordNetExecutor.registerNetwork.
         */
        public Builder networkExecutor(INetwork val) {
            network = val;
            return this;
        }

        public SearchWordConfig build() {
            return new SearchWordConfig(appInfo, logger, monitor, tracker, network);
        }
    }
}
