// Stand-in for the ad web view SDK's landing-page browser fragment (only handed around here).
package com.ss.android.adwebview.download;

import androidx.fragment.app.Fragment;

public class AdWebViewBrowserFragment extends Fragment {
}
