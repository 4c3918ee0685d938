/*
 * Holds the settings for inserting recommended cells into the feed. Its nested TypeConverter both
 * builds the default model and parses the settings JSON onto it. Parsing starts from the field
 * initializer values and overrides each one only when its key is present, so a partial or
 * malformed string still yields a complete model.
 */
package com.bytedance.services.ttfeed.settings.model;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedInsertRecommendCellConfigModel {

    /**
     * These are the values for insertStrategy. A value outside 0 to 3 makes all three
     * is...Strategy checks below return false.
     */
    public static final int INSERT_STRATEGY_DISENABLE = 0;
    public static final int INSERT_STRATEGY_LOADMORE = 1;
    public static final int INSERT_STRATEGY_RECOMMEND = 2;
    public static final int INSERT_STRATEGY_RELATED = 3;

    public double readThreshold = 0.7d;
    public int loadMoreEnableTimes = 5;
    public int dailyEnableTimes = 10;
    public int continuousTimesPerCell = 2;
    /**
     * Defaults to the recommend strategy, which has no check method of its own; it is the case
     * where none of the three checks is true.
     */
    public int insertStrategy = INSERT_STRATEGY_RECOMMEND;

    public boolean isDisableStrategy() {
        return insertStrategy == INSERT_STRATEGY_DISENABLE;
    }

    public boolean isLoadMoreStrategy() {
        return insertStrategy == INSERT_STRATEGY_LOADMORE;
    }

    public boolean isRelatedStrategy() {
        return insertStrategy == INSERT_STRATEGY_RELATED;
    }

    public static class TypeConverter implements ITypeConverter<FeedInsertRecommendCellConfigModel>, IDefaultValueProvider<FeedInsertRecommendCellConfigModel> {

        @Override
        public FeedInsertRecommendCellConfigModel to(String value) {
            // The fallbacks passed to optDouble and optInt are the model's current values, so the
            // defaults live only in the field initializers. For example, {"insert_strategy":1}
            // makes isLoadMoreStrategy() true while readThreshold stays 0.7.
            FeedInsertRecommendCellConfigModel model = create();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                model.readThreshold = jsonObject.optDouble("read_threshold", model.readThreshold);
                model.loadMoreEnableTimes = jsonObject.optInt("load_more_launch_enable_times", model.loadMoreEnableTimes);
                model.dailyEnableTimes = jsonObject.optInt("insert_daily_enable_times", model.dailyEnableTimes);
                model.continuousTimesPerCell = jsonObject.optInt("continues_per_feed", model.continuousTimesPerCell);
                model.insertStrategy = jsonObject.optInt("insert_strategy", model.insertStrategy);
            }
            return model;
        }

        @Override
        public String from(FeedInsertRecommendCellConfigModel value) {
            return null;
        }

        @Override
        public FeedInsertRecommendCellConfigModel create() {
            return new FeedInsertRecommendCellConfigModel();
        }
    }
}
