/*
 * Parse failure for a cell type lacking its plugin; failure monitoring skips reporting it.
 */
package com.bytedance.android.ttdocker.provider;

/**
 * 解析遇到没插件而死的异常
 */
public class ParseCellNoPluginException extends ParseCellException {
    public ParseCellNoPluginException(int cellType) {
        super(cellType);
    }
}
