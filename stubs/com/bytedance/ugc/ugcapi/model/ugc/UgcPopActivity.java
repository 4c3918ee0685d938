// Stand-in for the UGC SDK's pop-up activity model that a top-two-line header may carry (nothing here reads it).
package com.bytedance.ugc.ugcapi.model.ugc;

public class UgcPopActivity {
}
