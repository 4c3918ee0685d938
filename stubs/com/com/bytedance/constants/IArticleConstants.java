// Stand-in for the article SDK's constants interface that Article implements.
package com.com.bytedance.constants;

public interface IArticleConstants {
}
