/*
 * Absolute file locations under /sdcard, grouped by feature into nested classes so callers write
 * FilePathConst.PingTest.CONFIGFILE and the like. The nested classes are inner classes, but their
 * fields are compile-time constants, so they are read without any instance. Only
 * DeviceMode.FILEPATH is built from PARENTPATH. The other config paths repeat its text, so
 * changing PARENTPATH moves only that one.
 */
package com.brarero.otdr_1000.constant;

public class FilePathConst {

    /**
     * Ends in a slash, so appending a bare folder name, as DeviceMode does, yields a valid
     * directory path.
     */
    public static final String PARENTPATH = "/sdcard/zznew/config/";
    public static final String IMAGE_PATH = "/sdcard/ponversion/";
    public static final String LOGFILE = "/sdcard/zznew/log2.txt";
    public static final String LOGFILE3 = "/sdcard/zznew/log3.txt";

    public class TraceRoute {
        /**
         * Sits at the storage root, outside the zznew tree used by the other paths.
         */
        public static final String DATAFILE = "/sdcard/traceroutedata.txt";
    }

    public class FtpTest {
        public static final String CONFIGFILE = "/sdcard/zznew/config/ftptest/config.txt";
    }

    public class DeviceMode {
        /**
         * Resolves to /sdcard/zznew/config/devicemode/ with a trailing slash, so a file name can
         * be appended directly.
         */
        public static final String FILEPATH = PARENTPATH + "devicemode/";
    }

    public class FibreTest {
        public static final String FILEPATH_ADJUST = "/sdcard/zznew/config/fibretest/adjust.txt";
        public static final String FILEPATH_HISTORY = "/sdcard/zznew/config/fibretest/history.txt";
    }

    public class AppMonitor {
        /**
         * Has no extension, unlike CONFIGFILE beside it.
         */
        public static final String HISTORY_PATH = "/sdcard/zznew/config/appmonitor/history";
        public static final String CONFIGFILE = "/sdcard/zznew/config/appmonitor/config.txt";
    }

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
        public static final String DATA_FILE_PREPATH = "/sdcard/zznew/config/adsltest";
        /**
         * Written out in full rather than built from DATA_FILE_PREPATH plus /data, so the two must
         * be edited together.
         */
        public static final String DATA_FILE_PATH = "/sdcard/zznew/config/adsltest/data";
    }

    public class IptvTest {
        /**
         * Both IPTV paths share one folder, and DESTFILE carries no extension.
         */
        public static final String DESTFILE = "/sdcard/zznew/config/iptvtest/iptvtest";
        public static final String HISTORYFILE = "/sdcard/zznew/config/iptvtest/history.txt";
    }

    public class WirteSnCode {
        /**
         * The folder name writesncode differs from the nested class name, so search by path rather
         * than by class name when tracing its use.
         */
        public static final String CONFIGFILE = "/sdcard/zznew/config/writesncode/newUrlConfig.txt";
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

    public class OnuConfigTest {
        public static final String CONFIGFILE = "/sdcard/zznew/config/onuconfig/config.txt";
    }

    public class HighSpeedTest {
        public static final String HTTP_CONFIGFILE = "/sdcard/zznew/config/highspeed/httpconfig.txt";
        public static final String FTP_CONFIGFILE = "/sdcard/zznew/config/highspeed/ftpconfig.txt";
    }

    public class SpeedTest {
        public static final String HTTP_CONFIGFILE = "/sdcard/zznew/config/speed/httpconfig.txt";
        public static final String FTP_CONFIGFILE = "/sdcard/zznew/config/speed/ftpconfig.txt";
    }
}
