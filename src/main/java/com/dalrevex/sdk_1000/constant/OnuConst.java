/*
 * Fixed string values for ONU WAN settings, grouped as route mode, IP mode and service type.
 * Callers use these exact strings, so changing their spelling or case changes the values that get
 * sent or compared.
 */
package com.dalrevex.sdk_1000.constant;

public class OnuConst {

	public class ROUTE_MODE{
		public static final String Bridge = "Bridge";
		public static final String Route  = "Route";
	}
	
	public class IP_MODE{
		public static final String Static = "Static";
		public static final String DHCP   = "DHCP";
		public static final String PPPoE  = "PPPoE";
	}
	
	public class SERVICE_TYPE{
		public static final String INTERNET  = "INTERNET";
		public static final String TR069     = "TR069";
		public static final String TR069_INTERNET = "TR069_INTERNET";
		public static final String OTHER     = "OTHER";
	}
	
}
