package com.dalrevex.sdk_1000.constant;

/**
 * Codes are set by hand and have gaps (55, 60–61, 71–97 and more). Always use getValue(), never
 * ordinal() or list position.
 */
public enum CmdMessage {
	
	/**
	 * MSG_BASE (0) and MSG_MAX (200) bound the range, and every other code lies between them.
	 */
	MSG_BASE(0),
	
	MSG_START_PPPOE(1),			//启动PPPOE拨号	
	MSG_STOP_PPPOE(2),			//停止PPPOE拨号
	MSG_QUERYSTATUS_PPPOE(3),	//查询PPPOE拨号状态
			
	MSG_SWITCH_MODE_SET(4),		//配置设备模式
	MSG_SWITCH_MODE_GET(5),		//获取设备模式
	
	MSG_OPEN_GPIO(6),			//打开GPIO
	
	MSG_CLOSE_GPIO(7),			//关闭GPIO
	
	MSG_DEVICE_INFO_GET(8),		//获取设备信息
	
	MSG_PON_INFO_GET(9),		//获取PON口信息
	
	MSG_REMOTE_INFO_GET(10),	//获取远程接入信息
	
	MSG_TR069_INFO_GET(11),		//获取TR069信息
	
	MSG_TR069_SET(12),			//设置TR069参数
	
	MSG_LAN_INFO_GET(13),		//获取LAN口信息
	
	MSG_LAN_SET(14),			//设置LAN口参数
	
	MSG_LOID_GET(15),			//获取LOID
	
	MSG_LOID_SET(16),			//配置LOID
	
	MSG_WAN_INFO_GET(17),		//获取WAN口信息
	
	MSG_WAN_ADD(18),			//添加WAN口信息
	
	MSG_WAN_SET(19),			//配置WAN口信息
	
	MSG_WAN_DELETE(20),			//删除WAN口信息
	
	MSG_MAC_SET(21),			//配置MAC
	
	MSG_MAC_GET(22),			//获取MAC地址
	
	MSG_SN_SET(23),				//配置SN
	
	MSG_SN_GET(24),				//获取SN
	
	MSG_DOWNLOAD_IMAGE_START(25),	//开始升级
	
	MSG_DOWNLOAD_IMAGE_END(26),		//完成升级
	
	MSG_DOWNLOADING(27),			//升级中
	
	MSG_SYSTEM_REBOOT(28),			//重启命令

	MSG_WAN_STATUS_GET(29),			//获取上网状态
	
	MSG_GPON_REGISTER_STATUS_GET(30),	//获取Gpon注册状态
	
	MSG_PPPOE_STATUS_GET(31),		//获取PPPOE拨号状态
	
	MSG_START_FTP_SPEEDTEST(32),	//启动FTP测速

	MSG_STOP_FTP_SPEEDTEST(33),		//停止FTP测测速
	
	MSG_GET_FTP_SPEEDTEST(34),		//获取FTP测速信息
	
	MSG_START_HTTP_SPEEDTEST(35),	//启动HTTP测速
	
	MSG_STOP_HTTP_SPEEDTEST(36),	//停止HTTP测速
	
	MSG_GET_HTTP_SPEEDTEST(37),		//获取HTTP测速信息
	
	MSG_PING(38),					//Ping测试
	
	MSG_PING_GET(39),				//获取Ping信息
	
	MSG_TRACEROUTE(40),				//跟踪路由
	
	MSG_TRACEROUTE_GET(41),			//获取跟踪路由信息
	
	MSG_ROUTE_GET(42),				//获取路由表
	
	MSG_IFCONFIG_GET(43),			//获取网卡信息
	
	MSG_MODE_BRIDGE_MIRROR(44),		//镜像等于桥接模式
	
	MSG_PON_TYPE_GET(45),			//获取PON口类型
	
	MSG_IFCONFIG(46),				//设置ifconfig
	
	MSG_START_IPTV(47),				//开启IPTV发包
	
	MSG_STOP_IPTV(48),				//停止IPTV发包
	
	MSG_GET_IPTV(49),				//获取IPTV发包信息
	
	MSG_GET_PON_ID(50),				//获取PON_ID信息
	
	MSG_GET_WLAN(51),				//获取无线配置

	MSG_SET_WLAN(52),				//设置无线配置
	
	MSG_START_SOCKET_SPEEDTEST(53),	//启动SOCKET代理测速
				
	MSG_GET_SOCKET_SPEEDTEST(54),	//获取SOCKET代理测速信息
	
	/**
	 * This is the 56th constant, so ordinal() is 55, but its code is 56 because 55 is skipped.
	 */
	MSG_SET_TIME(56),				//设置时间
	
	MSG_TCPDUMP(57),				//抓包
	
	MSG_STOP_TCPDUMP(58),			//停止抓包
	
	MSG_USB_STATUS(59),				//获取usb状态
	
	MSG_GET_CONNECT_WIFI_INFO(62),		//获取已连接wifi信息
	
	MSG_CONNECT_WIFI(63),				//连接wifi
	
	MSG_GET_WIFI_INFO(64),				//获取Wifi热点信息
	
	MSG_SET_WIFI_CONFIG(65),				//配置wifi
	
	MSG_GET_WIFI_CONFIG(66),				//获取Wifi配置
	
	MSG_EXIT_WIFI_MODE(67),				//设置为非Wifi模式
	
	MSG_SET_WIFI_MODE(68),				//设置为Wifi模式
	
	MSG_EXIT_WIFI_SPEED_MODE(69),			//设置为非WIFI2.4G、5G测速模式
	
	MSG_PON_SWITCH(70),					//Gpon切换Epon
	
	/**
	 * From 98 on, codes carry the H5 suffix, except the Linux command pair at 120–121 and MSG_MAX.
	 */
	MSG_GET_MODE_H5(98),				//获取上网模式
	
	MSG_SWITCH_MODE_H5(99),				//配置上网模式
	
	MSG_H5(100),
	
	MSG_INTERRUPT_H5(101),				//中断H5测试
	
	MSG_DHCP_START_H5(102),				//开启DHCP
	
	MSG_DHCP_STOP_H5(103),				//停止DHCP
	
	MSG_DHCP_GET_H5(104),				//获取DHCP信息
	
	MSG_PPPOE_START_H5(105),		//启动PPPOE拨号	
	
	MSG_PPPOE_STOP_H5(106),			//停止PPPOE拨号
	
	MSG_PPPOE_GET_H5(107),			//查询PPPOE拨号状态
	
	MSG_SPEEDTESTADDR_GET_H5(108),		//获取测速地址
	
	MSG_HTTP_SPEEDTEST_START_H5(109),	//开始本地测速
	
	MSG_HTTP_SPEEDTEST_STOP_H5(110),	//停止本地测速
	
	MSG_SPEEDTESTADDR_STOP_H5(111),		//停止haooo123测速
	
	MSG_UPLOAD_RESULT_H5(114),			//上传测速结果
	
	MSG_STOP_UPLOAD_RESULT_H5(115),		//停止上传测速结果
	
	MSG_LINUX_COMMAND_SET(120),			//linux命令执行
	
	MSG_LINUX_COMMAND_STOP(121),		//停止linux命令执行
	
	MSG_WIFI_INIT_H5(130),				//wifi初始化
	
	MSG_WIFI_CONNECT_H5(131),			//wifi连接
	
	MSG_WIFI_SCAN_GET_H5(132),			//获取wifi扫描
	
	MSG_WIFI_DHCPC_H5(133),				//wifi dhc获取ip
	
	MSG_WIFI_IWCONFIG_H5(134),			//wifi 配置网口
	
	MSG_WIFI_IPCONFIG_H5(135),			//wifi ifconfig命令
	
	MSG_WIFI_DISCONNECT_H5(136),		//wifi 断开连接
	
	MSG_WIFI_ESC_H5(137),				//wifi esc
	
	MSG_WIFI_SCAN_STOP_H5(138),			//wifi scan 停止
	
	MSG_TCPDUMP_H5(140),				//抓包
	
	MSG_TCPDUMP_STOP_H5(141),			//停止抓包
	
	MSG_USB_STATUS_GET_H5(142),			//获取USB状态
	
	MSG_SFWARE_UPDATE_H5(150),			//软件升级
	
	MSG_VERSIONINFO_REPORT_H5(151),		//升级结果上报
	
	MSG_MAX(200);
	
	/**
	 * Only the constructor sets this. Nothing checks for duplicate codes, so a new constant must
	 * take an unused number.
	 */
	private int value;
	
	private CmdMessage(int value) {
		this.value = value;
	}
	
	/**
	 * Returns the hand-set code, e.g. 38 for MSG_PING.
	 */
	public int getValue() {
		return value;
	}
	
}
