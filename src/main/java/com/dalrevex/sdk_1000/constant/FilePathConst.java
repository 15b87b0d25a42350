/*
 * Fixed storage paths grouped by feature: each nested class holds the config, history or data
 * paths for one test, dialer or setting. Most paths sit under the directory given by PARENTPATH,
 * but the trace route data file, the log files and the image directory lie outside it. The values
 * are plain strings, so nothing here creates directories or checks that files exist.
 */
package com.dalrevex.sdk_1000.constant;

public class FilePathConst {
	
	/**
	 * Ends with a slash, so a file name can be appended to it directly.
	 */
	public class DeviceMode{
		public static final String FILEPATH = "/sdcard/zznew/config/devicemode/";
	}
	
	public class FibreTest {
		public static final String FILEPATH_ADJUST = "/sdcard/zznew/config/fibretest/adjust.txt";
		public static final String FILEPATH_HISTORY = "/sdcard/zznew/config/fibretest/history.txt";
	}

	/**
	 * The three dialer classes use the same two file names in separate directories, which keeps
	 * each dialer's settings apart.
	 */
	public class PppoeDialer {
		public static final String CONFIGFILE = "/sdcard/zznew/config/pppoedialer/config.txt";
		public static final String FILEPATH_PASSWORD = "/sdcard/zznew/config/pppoedialer/password.txt";
	}
	
	public class WanPppoeDialer {
		public static final String CONFIGFILE = "/sdcard/zznew/config/wanpppoedialer/config.txt";
		public static final String FILEPATH_PASSWORD = "/sdcard/zznew/config/wanpppoedialer/password.txt";
	}
	
	public class HighSpeedPppoeDialer {
		public static final String CONFIGFILE = "/sdcard/zznew/config/highspeedpppoedialer/config.txt";
		public static final String FILEPATH_PASSWORD = "/sdcard/zznew/config/highspeedpppoedialer/password.txt";
	}

	public class AdslTest {
		/**
		 * The prefix path is the parent directory of the data path and has no trailing slash.
		 */
		public static final String DATA_FILE_PREPATH = "/sdcard/zznew/config/adsltest";
		public static final String DATA_FILE_PATH = "/sdcard/zznew/config/adsltest/data";
	}
	
	public class IptvTest {
		public static final String DESTFILE = "/sdcard/zznew/config/iptvtest/iptvtest";
		public static final String HISTORYFILE = "/sdcard/zznew/config/iptvtest/history.txt";
	}
	
	public class WirteSnCode {
		public static final String CONFIGFILE = "/sdcard/zznew/config/writesncode/newUrlConfig.txt";
	}
	
	public class TraceRoute {
		/**
		 * Lies directly in /sdcard, outside the config tree, and is separate from the trace route
		 * test config file.
		 */
		public static final String DATAFILE = "/sdcard/traceroutedata.txt";
	}
	
	/**
	 * Uses the same file names as the speed test class but a different directory, so the two tests
	 * keep separate settings.
	 */
	public class HighSpeedTest {
		public static final String FTP_CONFIGFILE = "/sdcard/zznew/config/highspeed/ftpconfig.txt";
		public static final String HTTP_CONFIGFILE = "/sdcard/zznew/config/highspeed/httpconfig.txt";
	}

	public class SpeedTest {
		public static final String FTP_CONFIGFILE = "/sdcard/zznew/config/speed/ftpconfig.txt";
		public static final String HTTP_CONFIGFILE = "/sdcard/zznew/config/speed/httpconfig.txt";
	}

	public class OpenExplorerTest {
		public static final String CONFIGFILE = "/sdcard/zznew/config/openiexplorertest/config.txt";
		public static final String LAST_FILE = "/sdcard/zznew/config/openiexplorertest/last.txt";
	}
	
	public class PingTest {
		public static final String CONFIGFILE = "/sdcard/zznew/config/pingtest/config.txt";
	}
	
	public class TraceRouteTest {
		public static final String CONFIGFILE = "/sdcard/zznew/config/traceroutetest/config.txt";
	}
	
	public class ReverseSearch {
		public static final String CONFIGFILE = "/sdcard/zznew/config/reversesearch/config.txt";
	}
	
	public class AppMonitor {
		public static final String CONFIGFILE = "/sdcard/zznew/config/appmonitor/config.txt";
		/**
		 * Has no extension and no trailing slash, unlike the config file beside it.
		 */
		public static final String HISTORY_PATH = "/sdcard/zznew/config/appmonitor/history";
	}
	
	public class OnuConfigTest {
		public static final String CONFIGFILE = "/sdcard/zznew/config/onuconfig/config.txt";
	}
	
	public class FtpTest {
		public static final String CONFIGFILE = "/sdcard/zznew/config/ftptest/config.txt";
	}
	
	/**
	 * Both log files sit in the parent of the config directory, not inside it.
	 */
	public static final String LOGFILE = "/sdcard/zznew/log2.txt";
	public static final String LOGFILE3 = "/sdcard/zznew/log3.txt";
	
	/**
	 * Lies outside the other storage tree and ends with a slash.
	 */
	public static final String IMAGE_PATH = "/sdcard/ponversion/";
	
	/**
	 * The nested paths spell out their full strings rather than building on this one, so changing
	 * it does not move them.
	 */
	public static final String PARENTPATH = "/sdcard/zznew/config/";
	
}
