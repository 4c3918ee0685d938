// Stand-in for the ad download SDK's host's own pre-download check (none is asked here).
package com.ss.android.download.api.config;

public interface IDownloadCustomChecker {
}
