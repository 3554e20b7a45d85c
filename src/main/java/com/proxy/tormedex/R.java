package com.proxy.tormedex;

public final class R {
	public static final class string {
		public static final int app_name = 2131492894;
	}

	public static final class style {
		public static final int ProxyDialog = 2131558583;
	}
}
