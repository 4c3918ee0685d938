// Stand-in for the landing-page SDK's front-end function that opens another app by the page's
// "open_url" link.
package com.ss.android.adlpwebview.jsb.func;

public class JsbFrontendFuncOpenThirdApp extends JsbFrontendFuncOpen {
    @Override
    protected String urlParam() {
        return "open_url";
    }
}
