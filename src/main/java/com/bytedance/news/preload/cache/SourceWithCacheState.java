/*
 * Pairs a result string with its CacheState; a new instance holds a null result and CACHE_NONE
 * until the setters are called.
 */
package com.bytedance.news.preload.cache;

public final class SourceWithCacheState {
	private String sourceResult = null;
	private CacheState cacheState = CacheState.CACHE_NONE;
  
	public String getSourceResult() {
		return sourceResult;
	}
	public void setSourceResult(String sourceResult) {
		this.sourceResult = sourceResult;
	}
	public CacheState getCacheState() {
		return cacheState;
	}
	public void setCacheState(CacheState cacheState) {
		this.cacheState = cacheState;
	}
  
}
