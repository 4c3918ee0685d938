package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.ad.business.main.entity.SaleEntity;
import com.bytedance.ad.business.main.entity.SalePanelData;
import com.bytedance.ad.business.main.entity.SalePanelTab;
import com.bytedance.ad.business.main.sale.SaleChartRenderer;
import com.bytedance.ad.business.main.sale.panel.SaleTopPanel;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.NewMainService;
import com.bytedance.ad.network.service.SaleService;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

// The app's screens read the mPaaS application's static context (LaunchApplication.getContext).
@Config(application = com.bytedance.mpaas.app.LaunchApplication.class)
@RunWith(RobolectricTestRunner.class)
public class SaleReportTest extends NetworkTestBase {

    @Test
    public void reportPanelsShowTheBackendFigures() throws Exception {
        login("2");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        for (String name : new String[]{"赵一", "钱二"}) {
            sale.createClueInfo(new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("name", name).build()).execute();
        }
        NewMainService main = ServiceProvider.INSTANCE.getService(NewMainService.class);
        SaleEntity setting = main.getSalePageData().execute().body().getData();
        SalePanelTab tabs = setting.getPanel().getTabs();
        Map<String, String> query = new HashMap<>();
        query.put(tabs.getKey(), tabs.getOptions().get(0).getKey());
        query.put(tabs.getAdditional().getParamKey(), tabs.getAdditional().getDefaultKey());
        List<SalePanelData> panels = main.getSaleChildPageData(tabs.getPath(), query).execute().body().getData();

        Context context = RuntimeEnvironment.getApplication();
        SaleTopPanel top = new SaleTopPanel(context);
        top.setData(panels.get(0).getData());
        assertEquals("新增线索", ((TextView) top.findViewById(R.id.tv_sale_top_1)).getText().toString());
        assertEquals("2", ((TextView) top.findViewById(R.id.tv_sale_top_value_1)).getText().toString());

        PieChart chart = new PieChart(context);
        new SaleChartRenderer(chart, context).updateData(panels.get(1).getData());
        assertTrue(chart.getCenterText().toString().startsWith("2\n线索量"));
        assertEquals("未联系  2(100.0%)", chart.getLegend().getEntries().get(0).label);
    }
}
