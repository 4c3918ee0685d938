/*
 * Gson-mapped cold start setting; dockerDelayShow keeps its default of 1 when docker_delay_show is
 * absent.
 */
package com.ss.android.article.news.launch;

import com.google.gson.annotations.SerializedName;

public class ColdStartConfig {
    @SerializedName("docker_delay_show")
    public int dockerDelayShow = 1;
}
