// Stand-in for the settings SDK's fetcher interface (short name as called): a() asks the server for the settings.
package com.bytedance.news.common.settings.api;

public interface b_2 {
    c a();
}
