// Stand-in for the landing-page SDK's host method of a page's private channel
// (bytedance://private/?message=<calls as JSON>): its calls come in the same shape as queued ones.
package com.ss.android.adlpwebview.jsb.method;

public class JsbHostMethodExecuteFrontendFunc extends JsbHostMethodFetchFrontendFunc {
}
