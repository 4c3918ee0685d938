// Stand-in for the common utility's main-looper printer hub: several printers share the main
// looper's one message-logging slot, each receiving every line.
package com.bytedance.common.utility;

import android.os.Looper;
import android.util.Printer;

import java.util.concurrent.CopyOnWriteArrayList;

public class LooperPrinterUtils {
    private static final CopyOnWriteArrayList<Printer> sPrinters = new CopyOnWriteArrayList<>();
    private static final Printer sDispatcher = x -> {
        for (Printer printer : sPrinters) {
            printer.println(x);
        }
    };

    public static synchronized void addMessageLogging(Printer printer) {
        if (printer == null || sPrinters.contains(printer)) {
            return;
        }
        sPrinters.add(printer);
        Looper.getMainLooper().setMessageLogging(sDispatcher);
    }

    public static synchronized void removeMessageLogging(Printer printer) {
        sPrinters.remove(printer);
        if (sPrinters.isEmpty()) {
            Looper.getMainLooper().setMessageLogging(null);
        }
    }
}
