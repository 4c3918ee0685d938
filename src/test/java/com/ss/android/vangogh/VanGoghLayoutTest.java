package com.ss.android.vangogh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.vangogh.bridge.IEventExecutor;
import com.ss.android.vangogh.bridge.ViewEventInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A dynamic ad layout given as XML is built into views, laid out, and its click event reaches the executor. */
@RunWith(RobolectricTestRunner.class)
public class VanGoghLayoutTest {

    static final String LAYOUT = "<VanGogh><Page>"
            + "<View style='{\"width\":\"320\",\"height\":\"120\",\"flex-direction\":\"row\",\"align-items\":\"center\"}'>"
            + "<Text id='title' style='{\"flex-grow\":\"1\"}'>Spring sale</Text>"
            + "<Button id='go' style='{\"width\":\"80\",\"height\":\"40\"}'"
            + " onclick='{\"event\":\"openurl\",\"args\":{\"url\":\"https://example.com/sale\"}}'><Text>Go</Text></Button>"
            + "</View></Page></VanGogh>";

    @Test
    public void layoutIsBuiltAndClickReachesExecutor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        IEventExecutor<Object> executor = (bizInfo, view, info, name) ->
                events.add(name + " " + info.getEventName() + " " + info.getParams().optJSONObject(0).optString("url"));
        ViewGroup root = (ViewGroup) new VanGoghLayoutInflater.Builder<Object, Object>()
                .setEventExecutor(executor).build().inflateByXml(context, LAYOUT);
        assertNotNull(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());

        TextView title = (TextView) root.getChildAt(0);
        ViewGroup button = (ViewGroup) root.getChildAt(1);
        assertEquals("Spring sale", title.getText().toString());
        assertEquals("Go", ((TextView) button.getChildAt(0)).getText().toString());
        float density = context.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(320 * density), root.getMeasuredWidth());
        // the title grows over what the button leaves; the button sits at the end, centred
        assertEquals(Math.round(240 * density), button.getLeft());
        assertEquals(Math.round(40 * density), button.getTop());

        button.performClick();
        assertEquals(List.of("onclick openurl https://example.com/sale"), events);
    }
}
