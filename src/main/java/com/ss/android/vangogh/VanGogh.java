/*
 * Static entry point holding the image view factory and the global setup step. createImageView
 * always has a factory to call: it installs a default one if none was set. init runs the view
 * managers' style extraction.
 */
package com.ss.android.vangogh;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ss.android.vangogh.uimanager.ViewManagerStyleExtractor;
import com.ss.android.vangogh.views.image.IVanGoghImageView;
import com.ss.android.vangogh.views.image.IVanGoghImageViewFactory;
import com.ss.android.vangogh.views.image.VanGoghFrescoImageView;

public class VanGogh {

    private static IVanGoghImageViewFactory sImageViewFactory;

    /**
     * Replaces any factory, including the lazily installed default; passing null brings back the
     * default on the next create.
     */
    public static void setImageViewFactory(IVanGoghImageViewFactory factory){
        sImageViewFactory = factory;
    }

    @NonNull
    public static IVanGoghImageView createImageView(Context context){
        // Installed on first use when no factory was set, making VanGoghFrescoImageView instances.
        if (sImageViewFactory==null){
            sImageViewFactory = new IVanGoghImageViewFactory() {
                @Override
                public IVanGoghImageView createImageView(Context context) {
                    return new VanGoghFrescoImageView(context);
                }
            };
        }
        return sImageViewFactory.createImageView(context);
    }

    public static void init(){
        ViewManagerStyleExtractor.extractAll();
    }
}
