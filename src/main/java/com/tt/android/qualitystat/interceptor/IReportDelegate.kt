/*
 * Combines monitor and app-log reporting into one delegate type.
 */
package com.tt.android.qualitystat.interceptor

interface IReportDelegate : IMonitorReportDelegate, IAppLogReportDelegate
