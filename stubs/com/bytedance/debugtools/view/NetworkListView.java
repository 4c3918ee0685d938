// Stand-in for the debug tools SDK's request list of the network monitor: one row per request
// NetPacketManager holds (status, method, URL), kept up to date while shown; a tap opens the
// request's detail screen.
package com.bytedance.debugtools.view;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.debugtools.activity.NetMonitorDetailActivity;
import com.bytedance.debugtools.callback.UpdateCallback;
import com.bytedance.debugtools.manager.NetPacketManager;
import com.bytedance.debugtools.model.ADDebugNetModel;

import java.util.ArrayList;
import java.util.List;

public class NetworkListView extends ListView implements UpdateCallback {
    private final List<ADDebugNetModel> packets = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public NetworkListView(Context context) {
        super(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, NetMonitorDetailActivity.class);
            intent.putExtra("record", NetPacketManager.Companion.getInstance().buildKey(packets.get(position)));
            context.startActivity(intent);
        });
        onUpdate();
    }

    @Override
    public void onUpdate() {
        packets.clear();
        packets.addAll(NetPacketManager.Companion.getInstance().getPacketList());
        adapter.clear();
        for (ADDebugNetModel packet : packets) {
            adapter.add((packet.response == null ? "-" : String.valueOf(packet.response.code))
                    + "  " + packet.request.method + "  " + packet.request.url);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NetPacketManager.Companion.getInstance().addListener(this);
        onUpdate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NetPacketManager.Companion.getInstance().removeListener(this);
    }
}
