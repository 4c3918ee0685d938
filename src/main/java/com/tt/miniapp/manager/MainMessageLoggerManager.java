/*
 * Sets itself as the main Looper's message logger once the app is created and passes each logged
 * line to every registered Printer.
 */
package com.tt.miniapp.manager;

import android.os.Looper;
import android.util.Printer;

import com.tt.miniapp.AppBrandApplication;
import com.tt.miniapp.AppBrandManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainMessageLoggerManager extends AppBrandManager implements Printer {

    /**
     * Copy-on-write lets println iterate a snapshot while printers register or unregister without
     * ConcurrentModificationException.
     */
    private List<Printer> mPrinters = new CopyOnWriteArrayList<>();

    public MainMessageLoggerManager(AppBrandApplication appbrandApplication) {
        super(appbrandApplication);
    }

    public void onAppCreated() {
        // This replaces any logger set earlier.
        Looper.getMainLooper().setMessageLogging(this);
    }

    public void register(Printer printer) {
        mPrinters.add(printer);
    }

    public void unregister(Printer printer) {
        mPrinters.remove(printer);
    }

    @Override
    public void println(String s) {
        for (Printer item : mPrinters) {
            item.println(s);
        }
    }
}
