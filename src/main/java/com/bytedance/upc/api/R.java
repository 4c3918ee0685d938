package com.bytedance.upc.api;

public final class R {
	public static final class dimen {
		private dimen() { }

		public static final int mohist_utility_large_pad_min_height = 2131099944;
		public static final int mohist_utility_large_pad_min_width = 2131099945;
	}

	public static final class string {
		private string() { }

		public static final int minutes_ago = 2131755661;
		public static final int just_now = 2131755330;
		public static final int hours_ago = 2131755317;
		public static final int upc_permission_group_desc = 2131755857;
	}
}
