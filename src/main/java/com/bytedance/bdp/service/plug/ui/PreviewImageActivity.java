/*
 * Shows a swipeable gallery of images whose addresses arrive in the launching intent, opening at a
 * chosen page. onCreate reads the extras first, because the adapter's getCount and instantiateItem
 * read the images list directly. It then builds one ImageView per page, hands it with its address
 * to ImageLoader, and finally moves the pager to the requested index.
 */
package com.bytedance.bdp.service.plug.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.bdp.bdpplatform.service.ui.R;
import com.bytedance.bdp.serviceapi.defaults.ui.model.BdpLoadImageOptions;

import java.util.ArrayList;

public class PreviewImageActivity extends Activity {
    private ViewPager pager;
    private String params;
    private int selectedIndex;
    ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdp_activity_preview_image);
        loadIntentExtras();
        pager= (ViewPager) findViewById(R.id.bdp_imagePager);
        // Each page object is the ImageView itself. That lets isViewFromObject compare by identity
        // and lets destroyItem cast the object back to a View to remove it from the container.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object view) {
                container.removeView((View) view);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                ImageLoader.loadImage(PreviewImageActivity.this, new BdpLoadImageOptions(images.get(position), iv));
                container.addView(iv);
                return iv;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // This runs after setAdapter so the pager already has pages to select. selectedIndex is 0
        // when the intent carries no such extra.
        pager.setCurrentItem(selectedIndex);

    }

    private void loadIntentExtras(){
        Intent intent=getIntent();
        params=intent.getStringExtra("params");
        selectedIndex=intent.getIntExtra("selectedIndex",0);
        images=intent.getStringArrayListExtra("images");
    }

}
