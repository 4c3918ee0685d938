// Stand-in for the impression SDK's view contract: a view whose showing counts as an impression.
package com.bytedance.article.common.impression;

public interface ImpressionView {
}
