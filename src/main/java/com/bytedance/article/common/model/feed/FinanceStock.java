/*
 * A stock quote shown as a feed item, exposed to the feed's impression and docker-item interfaces.
 * Impressions use type 1 and the id as their key, and only card items carry an extras object.
 * Refresh state lives in a LiveData that updateRefreshStatus and resetRefreshStatus post to, and
 * getRefreshStatus reads back.
 */
package com.bytedance.article.common.model.feed;

import android.arch.lifecycle.MutableLiveData;

import com.bytedance.android.feedayers.docker.IDockerItem;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.utils.commonutils.keep.SerializableCompat;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceStock implements SerializableCompat,IDockerItem, ImpressionItem {

    private static final String TAG = "FinanceStock";

    public long id;

    public String stock_name;

    public String stock_id;

    public String stock_price;

    public String change_amount;

    public String change_scale;

    public String trading_status;

    public long last_update_time;

    public long refresh_interval;

    public int stock_status;

    public String refresh_url;

    public String url;

    public long show_time;

    /**
     * 是否被更新过
     */
    public boolean updated = true;

    //来自update接口
    public boolean from_update = false;

    public long cardId;

    public boolean isCardItem;

    public int cell_type;

    @Override
    public int getImpressionType() {
        return 1;
    }

    @Override
    public String getImpressionId() {
        return "" + id;
    }

    @Override
    public JSONObject getImpressionExtras() {
        // Non-card items report no extras at all. Card items always get an object, which stays
        // empty when cardId is 0 or negative.
        if (isCardItem) {
            JSONObject extra = new JSONObject();
            try {
                if (cardId > 0) {
                    extra.put("card_id", cardId);
                }
            } catch (JSONException e) {
            }
            return extra;
        } else {
            return null;
        }
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public int viewType() {
        return 0;
    }

    private AtomicInteger versionCode = new AtomicInteger(0);

    @Override
    public String getItemKey() {
        // Fields are joined with no separator, so name "A", id "12", cell_type 3 and time 5 give
        // "A1235". A new last_update_time therefore yields a new key, and a null name shows up as
        // "null".
        return stock_name + stock_id + cell_type + last_update_time;
    }

    public MutableLiveData<Boolean> refreshStatus = new MutableLiveData<>();

    @Override
    public boolean getRefreshStatus() {
        // Before any value has been delivered, getValue is null and this reads as false.
        return refreshStatus.getValue() != null ? refreshStatus.getValue() : false;
    }

    @Override
    public void updateRefreshStatus() {
        // postValue delivers on the main thread later, so getRefreshStatus may still return the
        // old value right after this call.
        refreshStatus.postValue(true);
    }

    @Override
    public void resetRefreshStatus() {
        refreshStatus.postValue(false);
    }
}
