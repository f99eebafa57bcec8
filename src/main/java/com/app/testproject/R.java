package com.app.testproject;

public final class R {
	public static final class color {
		public static final int deep_white = 2131558448;
		public static final int blue_text_color = 2131558427;
	}
	public static final class dimen {
		public static final int activity_vertical_margin = 2131230721;
		public static final int activity_horizontal_margin = 2131230720;
	}
	public static final class drawable {
		public static final int divider_line1 = 2130837938;
		public static final int divider_line2 = 2130837939;
		public static final int header_line = 2130838146;
		public static final int cancel = 2130837762;
		public static final int cancel_s = 2130837765;
		public static final int share_cancelbtn = 2130838787;
	}
	public static final class id {
		public static final int textView1 = 2131624212;
		public static final int linearLayout1 = 2131624120;
		public static final int close_popup_new = 2131624997;
		public static final int gridView1 = 2131624720;
		public static final int frameLayout2 = 2131624274;
		public static final int linearlayapp = 2131624685;
		public static final int imgshare = 2131624686;
		public static final int appname = 2131624687;
		public static final int butTextshare = 2131624859;
		public static final int butMediashare = 2131624860;
		public static final int imageline = 2131624688;
	}
	public static final class layout {
		public static final int open_sharepage = 2130903230;
		public static final int gridview_items = 2130903190;
		public static final int share_dialog = 2130903268;
	}
	public static final class string {
		public static final int app_name = 2131165360;
		public static final int hello_world = 2131165460;
		public static final int action_settings = 2131165351;
	}
	public static final class style {
		public static final int AppTheme = 2131427400;
		public static final int AppBaseTheme = 2131427328;
	}
}
