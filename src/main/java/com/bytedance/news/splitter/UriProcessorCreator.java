/*
 * Supplies processors that Splitter appends once, during its first initialization.
 */
package com.bytedance.news.splitter;

import java.util.List;

/**
 * Uri Processor添加创建者
 */

public interface UriProcessorCreator {

    List<IUriProcessor> createProcessors();
}
