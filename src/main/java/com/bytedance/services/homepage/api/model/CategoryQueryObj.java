/*
 * A mutable holder for one category-list request and its result. Only reqId is fixed at
 * construction; every other field is assigned afterwards.
 */
package com.bytedance.services.homepage.api.model;

import com.bytedance.article.common.model.feed.CategoryItem;
import com.ss.android.common.callback.SSCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class CategoryQueryObj {
	/**
	 * A LinkedHashMap keeps categories in insertion order. Putting an existing key again replaces
	 * its item but keeps its original position.
	 */
	public final Map<String, CategoryItem> map = new LinkedHashMap<String, CategoryItem>();
	public final int reqId;

	public String version;
	public long refreshTime;

	public int user_modify = 0;
	public final Map<String, CategoryItem> clickCategories = new LinkedHashMap<String, CategoryItem>();
	public SSCallback mCallback;
	public String start_category_name;
	public int error;
	public int feed_tactics;
	public String extraString;
	public int in_special_strategy;
	//用户所在城市
	public String userCity;
	public String guideStyle;

	/**
	 * Defaults to 0, like user_modify, until set explicitly.
	 */
	public int needRecommend = 0;

	public CategoryQueryObj(int reqid) {
		reqId = reqid;
	}

}
