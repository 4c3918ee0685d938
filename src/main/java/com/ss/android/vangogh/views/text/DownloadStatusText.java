/*
 * Holds a label per download state and a flag that keeps progress percentages out of the text.
 */
package com.ss.android.vangogh.views.text;

public class DownloadStatusText {
    public String idleText;
    public String startText;
    public String activeText;
    public String pausedText;
    public String failText;
    public String installedText;
    public String finishedText;
    /**
     * Package-private and true by default, so only code in this package can turn percentages on.
     */
    boolean noProgress = true;

    /**
     * Null labels become empty strings, so the callback's concatenation never prints null.
     */
    public void initOthers() {
        if(idleText == null) {
            idleText = "";
        }
        if(startText == null) {
            startText = "";
        }
        if(activeText == null) {
            activeText = "";
        }
        if(pausedText == null) {
            pausedText = "";
        }
        if(failText == null) {
            failText = "";
        }
        if(installedText == null) {
            installedText = "";
        }
        if(finishedText == null) {
            finishedText = "";
        }
    }
}
