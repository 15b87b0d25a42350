/*
 * Parses an OTDR SOR trace held in a byte array into a CSorFileBase made of nested records, one
 * per known block. A parse resets the two state fields and reads the Map block at offset 0 to
 * learn each block's id and size. It then checks that those sizes add up to the array length and
 * walks the blocks in map order. Each known id has a reader that fills its record and returns the
 * offset just past what it read, while unknown ids are skipped by their map size. A negative
 * offset from any reader, or any read past the array end, makes the whole parse return null.
 */
package com.dalrevex.sdk_1000.util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class SORFileUtils {
    /**
     * Created lazily by getInstance and kept for the life of the class.
     */
    private static SORFileUtils sorFileUtils;
    /**
     * Rebuilt at the start of each parse; readMap fills it and the block loop reads it.
     */
    private MapBlock mapBlock;
    /**
     * The result object that every reader writes its record into; parseBlocks returns this same
     * reference.
     */
    private CSorFileBase cSorFileBase;

    /**
     * The objects made here are replaced at the start of each parse, so their values never reach a
     * caller.
     */
    private SORFileUtils() {
        mapBlock = new MapBlock();
        cSorFileBase = new CSorFileBase();
    }

    /**
     * Every parse starts from a new mapBlock and cSorFileBase, so a later parse does not change
     * what an earlier caller holds, and blocks missing from the new file stay null.
     */
    public static SORFileUtils getInstance() {
        // Created on the first call; every later call returns the same object, so all callers
        // share its parse state fields.
        if (sorFileUtils == null) {
            sorFileUtils = new SORFileUtils();
        }
        return sorFileUtils;
    }

    /**
     * Any indexed read past the array end throws IndexOutOfBoundsException and is turned into null
     * here, as are the explicit failures inside parseBlocks. Examples are a zero-terminated string
     * with no terminator or a truncated block.
     */
    public CSorFileBase parseSorFile(byte[] bytes) {
        try {
            return parseBlocks(bytes);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    private CSorFileBase parseBlocks(byte[] bytes) {
        mapBlock = new MapBlock();
        cSorFileBase = new CSorFileBase();
        // readMap returns false unless the array begins with the Map block signature.
        if (!readMap(bytes)) {//解析MAP块
            return null;
        }
        // Example: a Map block of 120 bytes and other blocks of 90, 400 and 3000 bytes need an
        // array of exactly 3610 bytes; any other length rejects the file.
        if (!checkSize(bytes.length)) {//检查数据大小是否一致
            return null;
        }

        int currentIndex = 0;

        // Readers start right after the Map block, whose size in the map header counts its whole
        // length.
        currentIndex = mapBlock.blockInfo.size + currentIndex;
        // blockCount includes the Map block itself, so vBlockInfo holds blockCount - 1 entries and
        // the loop walks them in file order.
        int length = mapBlock.blockCount - 1;
        for (int i = 0; i < length; i++) {
            // Each reader returns the offset where it stopped rather than its start plus the map
            // size. The next block is therefore found correctly only when a reader consumes
            // exactly its block's bytes.
            if (mapBlock.vBlockInfo.get(i).id.equals("GenParams")) {
                currentIndex = readGeneralParas(bytes, currentIndex);
            } else if (mapBlock.vBlockInfo.get(i).id.equals("SupParams")) {
                currentIndex = readSuppliersParas(bytes, currentIndex);
            } else if (mapBlock.vBlockInfo.get(i).id.equals("FxdParams")) {
                currentIndex = readFixedParas(bytes, currentIndex);
            } else if (mapBlock.vBlockInfo.get(i).id.equals("KeyEvents")) {
                currentIndex = readKeyEvents(bytes, currentIndex);
            } else if (mapBlock.vBlockInfo.get(i).id.equals("LnkParams")) {
                currentIndex = readLinkParas(bytes, currentIndex);
            } else if (mapBlock.vBlockInfo.get(i).id.equals("DataPts")) {
                currentIndex = readDataPts(bytes, currentIndex);
            } else if (mapBlock.vBlockInfo.get(i).id.equals("Cksum") ||
                    mapBlock.vBlockInfo.get(i).id.equals("CKsum")) {
                currentIndex = readCKsum(bytes, currentIndex);
            } else if (mapBlock.vBlockInfo.get(i).id.equals("EventRL")) {
                currentIndex = readEventRL(bytes, currentIndex);
            } else {
                // Unknown ids are skipped by the size listed in the map.
                currentIndex += mapBlock.vBlockInfo.get(i).size;
            }
            // Readers report a count that does not fit the remaining bytes by returning -1.
            if (currentIndex < 0) {
                return null;
            }
        }
        return cSorFileBase;
    }

    /**
     * True when count items of itemSize bytes fit between addr and the array end. The product is
     * taken as long so a large count cannot wrap into a small or negative int. Example: count 3,
     * itemSize 4 and addr 10 need an array of at least 22 bytes. Negative counts, which come from
     * 4-byte values of 2^31 or more, fail.
     */
    private static boolean fitsRemaining(byte[] bytes, int addr, int count, int itemSize) {
        return count >= 0 && addr >= 0 && addr <= bytes.length
                && (long) count * itemSize <= bytes.length - addr;
    }

    private int readEventRL(byte[] bytes, int beginIndex) {
        EventRL evRL = new EventRL();
        evRL.id = "EventRL";
        // The +8 skips the block's id "EventRL" and its zero terminator (7 characters + 1); the
        // other readers skip their own id the same way.
        int curIndex = beginIndex + 8;
        // A 4-byte count of 4-byte values, checked against the remaining bytes before the array is
        // allocated.
        evRL.number = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        if (!fitsRemaining(bytes, curIndex, evRL.number, 4)) {
            return -1;
        }
        int[] array = new int[evRL.number];
        for (int j = 0; j < evRL.number; j++) {
            int value = bytesToInt(bytes, curIndex, 4);
            curIndex += 4;
            array[j] = value;
        }
        evRL.RL = array;
        cSorFileBase.eventRL = evRL;
        return curIndex;
    }

    private int readCKsum(byte[] bytes, int beginIndex) {
        Checksum checksum = new Checksum();
        checksum.id = "Cksum";
        // The +6 skips "Cksum" and its terminator; the body is one 2-byte value, so this reader
        // returns beginIndex + 8.
        int curIndex = beginIndex + 6;
        checksum.checksum = bytesToInt(bytes, curIndex, 2);
        cSorFileBase.checksum = checksum;
        curIndex += 2;
        return curIndex;
    }

    private int readDataPts(byte[] bytes, int beginIndex) {
        DataPoints dataPoints = new DataPoints();
        dataPoints.id = "DataPts";
        int curIndex = beginIndex + 8;
        // After the 8-byte id come a 4-byte total point count and a 2-byte number of scale-factor
        // groups.
        dataPoints.dataPointNum = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        int count = bytesToInt(bytes, curIndex, 2);
        dataPoints.totalScaleFactors = count;
        curIndex += 2;
        List<DataUseScaleFactor> list = new ArrayList<>();
        // Each group is a 4-byte point count, a 2-byte scale factor, then that many 2-byte points.
        // Only the point run is checked ahead; the fixed group header reads rely on the exception
        // caught in parseSorFile.
        for (int j = 0; j < count; j++) {
            DataUseScaleFactor dataUseScaleFactor = new DataUseScaleFactor();
            int totnumber=bytesToInt(bytes, curIndex, 4);
            dataUseScaleFactor.count = totnumber;
            curIndex += 4;
            dataUseScaleFactor.scaleFactor = bytesToInt(bytes, curIndex, 2);
            curIndex += 2;
            if (!fitsRemaining(bytes, curIndex, totnumber, 2)) {
                return -1;
            }
            // vData keeps the raw point bytes decoded as a String with the platform default
            // charset. vPoint holds the same bytes as unsigned 16-bit values, e.g. bytes 0x10 0x27
            // give 10000.
            dataUseScaleFactor.vData = bytesToString(bytes, curIndex, totnumber * 2);
            int[] data = new int[totnumber];
            for (int i = 0; i < totnumber; i++) {
                int point = bytesToInt(bytes, curIndex + i * 2, 2);
                data[i] = point;
            }
            dataUseScaleFactor.vPoint = data;
            // curIndex advances only after the inner loop, which reads at curIndex + i * 2.
            curIndex += totnumber * 2;
            list.add(dataUseScaleFactor);
        }
        dataPoints.vAllData = list;
        cSorFileBase.dataPoints = dataPoints;
        return curIndex;
    }

    private int readLinkParas(byte[] bytes, int beginIndex) {
        LinkParas linkParas = new LinkParas();
        linkParas.id = "LnkParams";
        // The +10 skips "LnkParams" and its terminator.
        int curIndex = beginIndex + 10;
        int count = bytesToInt(bytes, curIndex, 2);
        linkParas.totalLandmarks = count;
        curIndex += 2;
        List<Landmark> list = new ArrayList<>();
        // Each landmark has 32 fixed bytes (num through modeFieldDiameter) followed by a
        // zero-terminated comment, so its length varies with the comment.
        for (int j = 0; j < count; j++) {//循环遍历Landmarks
            Landmark landmark = new Landmark();
            landmark.num = bytesToInt(bytes, curIndex, 2);
            curIndex += 2;
            String code = bytesToString(bytes, curIndex, 2);
            landmark.code = code;
            curIndex += 2;
            landmark.location = bytesToInt(bytes, curIndex, 4);
            curIndex += 4;
            landmark.relatedEventNum = bytesToInt(bytes, curIndex, 2);
            curIndex += 2;
            landmark.GPSLongitude = bytesToInt(bytes, curIndex, 4);
            curIndex += 4;
            landmark.GPSLatitude = bytesToInt(bytes, curIndex, 4);
            curIndex += 4;
            landmark.fiberCorrFactor = bytesToInt(bytes, curIndex, 2);
            curIndex += 2;
            landmark.sheathEntering = bytesToInt(bytes, curIndex, 4);
            curIndex += 4;
            landmark.sheathLeaving = bytesToInt(bytes, curIndex, 4);
            curIndex += 4;
            String SLUnit = bytesToString(bytes, curIndex, 2);
            landmark.SLUnit = SLUnit;
            curIndex += 2;
            landmark.modeFieldDiameter = bytesToInt(bytes, curIndex, 2);
            curIndex += 2;
            // readString decodes the comment and stringEnd then moves past its terminator, so an
            // empty comment still takes one byte.
            landmark.comment = readString(bytes, curIndex);
            list.add(landmark);
            curIndex = stringEnd(bytes, curIndex);
        }
        linkParas.vLandmark = list;
        cSorFileBase.linkParas = linkParas;
        return curIndex;
    }

    private int readKeyEvents(byte[] bytes, int beginIndex) {
        KeyEvent keyEvent = new KeyEvent();
        keyEvent.id = "KeyEvents";
        int curIndex = beginIndex + 10;
        // There is no bounds check before the loop, so a count larger than the data runs off the
        // array and ends in the exception caught by parseSorFile.
        int totalKeyEvents = bytesToInt(bytes, curIndex, 2);
        keyEvent.keyEventNum = totalKeyEvents;
        List<Event> list = new ArrayList<>();
        curIndex += 2;
        // Each event is 42 fixed bytes (2+4+2+2+4+6+2 plus five 4-byte markers) followed by a
        // zero-terminated comment.
        for (int j = 0; j < totalKeyEvents; j++) {
            Event event = new Event();
            event.eventNum = bytesToInt(bytes, curIndex, 2);
            curIndex += 2;
            event.propagationTime = bytesToInt(bytes, curIndex, 4);
            curIndex += 4;
            event.attenCoefficent = bytesToInt(bytes, curIndex, 2);
            curIndex += 2;
            // eventLoss is the only signed field here. bytesToShort keeps the sign, so bytes 0x38
            // 0xFF give -200 where bytesToInt would give 65336.
            event.eventLoss = bytesToShort(bytes, curIndex, 2);
            curIndex += 2;
            event.reflectance = bytesToInt(bytes, curIndex, 4);
            curIndex += 4;
            String code = bytesToString(bytes, curIndex, 6);
            event.code = code;
            curIndex += 6;
            String lossMeasurement = bytesToString(bytes, curIndex, 2);
            event.lossMeasurement = lossMeasurement;
            curIndex += 2;
            for (int k = 0; k < 5; k++) {
                int location = bytesToInt(bytes, curIndex, 4);
                curIndex += 4;
                event.markerLocations[k] = location;
            }
            event.comment = readString(bytes, curIndex);
            curIndex = stringEnd(bytes, curIndex);
            list.add(event);
        }
        keyEvent.vEvent = list;
        // The 22-byte summary after the event list holds the end-to-end loss and its markers, then
        // the return loss and its markers.
        keyEvent.eteLoss = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        keyEvent.eteMarkerStart = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        keyEvent.eteMarkerFinish = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        keyEvent.returnLoss = bytesToInt(bytes, curIndex, 2);
        curIndex += 2;
        keyEvent.RLMarkerStart = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        keyEvent.RLMarkerFinish = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        cSorFileBase.keyEvent = keyEvent;
        return curIndex;
    }

    private int readFixedParas(byte[] bytes, int beginIndex) {
        FixedParas fixedParas = new FixedParas();
        fixedParas.id = "FxdParams";
        // The +10 skips "FxdParams" and its terminator.
        int curIndex = beginIndex + 10;
        fixedParas.timestamp = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        fixedParas.distanceUnit = bytesToString(bytes, curIndex, 2);
        curIndex += 2;
        fixedParas.actualWavelength = bytesToInt(bytes, curIndex, 2);
        curIndex += 2;
        fixedParas.acquisitionOffset = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        fixedParas.AODistance = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        fixedParas.pulseWidthNum = bytesToInt(bytes, curIndex, 2);
        curIndex += 2;
        int count = fixedParas.pulseWidthNum;
        // Each pulse width owns 10 bytes across three arrays (2 + 4 + 4), so this single check
        // covers all three loops; e.g. 3 widths need 30 bytes after curIndex.
        if (!fitsRemaining(bytes, curIndex, count, 10)) {
            return -1;
        }
        // The three arrays are stored one after another (all widths, then all spacings, then all
        // point counts) rather than interleaved per pulse.
        int[] pulseWidths = new int[count];
        for (int j = 0; j < count; j++) {
            pulseWidths[j] = bytesToInt(bytes, curIndex, 2);
            curIndex += 2;
        }
        fixedParas.vPulseWidth = pulseWidths;
        int[] dataSpacings = new int[count];
        for (int j = 0; j < count; j++) {
            dataSpacings[j] = bytesToInt(bytes, curIndex, 4);
            curIndex += 4;
        }
        fixedParas.vDataSpacing = dataSpacings;
        int[] dataPointsEach = new int[count];
        for (int j = 0; j < count; j++) {
            dataPointsEach[j] = bytesToInt(bytes, curIndex, 4);
            curIndex += 4;
        }
        fixedParas.vDataPointsEach = dataPointsEach;
        // The trailing fixed fields are read without a check ahead; a short block ends in the
        // exception caught by parseSorFile.
        fixedParas.groupIndex = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        fixedParas.backscatter = bytesToInt(bytes, curIndex, 2);
        curIndex += 2;
        fixedParas.avgNum = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        fixedParas.avgTime = bytesToInt(bytes, curIndex, 2);
        curIndex += 2;
        fixedParas.acquisitionRange = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        fixedParas.ARDistance = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        fixedParas.frontPanelOff = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        fixedParas.noiseFloorLevel = bytesToInt(bytes, curIndex, 2);
        curIndex += 2;
        fixedParas.noiseFloorFactor = bytesToInt(bytes, curIndex, 2);
        curIndex += 2;
        fixedParas.powerOff = bytesToInt(bytes, curIndex, 2);
        curIndex += 2;
        fixedParas.lossThreshold = bytesToInt(bytes, curIndex, 2);
        curIndex += 2;
        fixedParas.reflectanceThreshod = bytesToInt(bytes, curIndex, 2);
        curIndex += 2;
        fixedParas.eofThreshold = bytesToInt(bytes, curIndex, 2);
        curIndex += 2;
        fixedParas.traceType = bytesToString(bytes, curIndex, 2);
        curIndex += 2;
        fixedParas.windowCoor1 = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        fixedParas.windowCoor2 = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        fixedParas.windowCoor3 = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        fixedParas.windowCoor4 = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        cSorFileBase.fixedParas = fixedParas;
        return curIndex;
    }

    private int readSuppliersParas(byte[] bytes, int beginIndex) {
        SuppliersParas suppliersParas = new SuppliersParas();
        suppliersParas.id = "SupParams";
        // The +10 skips "SupParams" and its terminator.
        int curIndex = beginIndex + 10;
        // Seven zero-terminated strings in fixed order. Each advance passes the terminator.
        suppliersParas.name = readString(bytes, curIndex);
        curIndex = stringEnd(bytes, curIndex);
        suppliersParas.mainframeID = readString(bytes, curIndex);
        curIndex = stringEnd(bytes, curIndex);
        suppliersParas.mainframeSn = readString(bytes, curIndex);
        curIndex = stringEnd(bytes, curIndex);
        suppliersParas.moduleID = readString(bytes, curIndex);
        curIndex = stringEnd(bytes, curIndex);
        suppliersParas.moduleSn = readString(bytes, curIndex);
        curIndex = stringEnd(bytes, curIndex);
        suppliersParas.softVersion = readString(bytes, curIndex);
        curIndex = stringEnd(bytes, curIndex);
        suppliersParas.other = readString(bytes, curIndex);
        curIndex = stringEnd(bytes, curIndex);
        cSorFileBase.suppliersParas = suppliersParas;
        return curIndex;
    }

    private int readGeneralParas(byte[] bytes, int beginIndex) {
        GeneralParas generalParas = new GeneralParas();
        generalParas.id = "GenParams";
        // The +10 skips "GenParams". Fixed 2- and 4-byte fields are interleaved with
        // zero-terminated strings, so every offset after the first string depends on the lengths
        // of the strings before it.
        int curIndex = beginIndex + 10;
        generalParas.languageCode = bytesToString(bytes, curIndex, 2);
        curIndex += 2;
        generalParas.cableID = readString(bytes, curIndex);
        curIndex = stringEnd(bytes, curIndex);
        generalParas.fiberID = readString(bytes, curIndex);
        curIndex = stringEnd(bytes, curIndex);
        generalParas.fiberType = bytesToInt(bytes, curIndex, 2);
        curIndex += 2;
        generalParas.nominalWaveLength = bytesToInt(bytes, curIndex, 2);
        curIndex += 2;
        generalParas.OLocation = readString(bytes, curIndex);
        curIndex = stringEnd(bytes, curIndex);
        generalParas.TLocation = readString(bytes, curIndex);
        curIndex = stringEnd(bytes, curIndex);
        generalParas.cableCode = readString(bytes, curIndex);
        curIndex = stringEnd(bytes, curIndex);
        generalParas.currentDataFlag = bytesToString(bytes, curIndex, 2);
        curIndex += 2;
        generalParas.userOffset = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        generalParas.uODistance = bytesToInt(bytes, curIndex, 4);
        curIndex += 4;
        generalParas.operater = readString(bytes, curIndex);
        curIndex = stringEnd(bytes, curIndex);
        generalParas.comment = readString(bytes, curIndex);
        curIndex = stringEnd(bytes, curIndex);
        cSorFileBase.generalParas = generalParas;
        return curIndex;
    }

    /**
     * A non-static inner class, so instances exist only alongside a SORFileUtils instance. Its
     * mapBlock is set by readMap before any block reader runs.
     */
    public class CSorFileBase {
        public MapBlock mapBlock;
        public GeneralParas generalParas;
        public SuppliersParas suppliersParas;
        public FixedParas fixedParas;
        public KeyEvent keyEvent;
        public LinkParas linkParas;
        public DataPoints dataPoints;
        public Checksum checksum;
        public EventRL eventRL;
    }

    /**
     * blockInfo describes the Map block itself. blockCount counts it too, which is why every loop
     * over vBlockInfo stops at blockCount - 1.
     */
    public class MapBlock {
        BlockInfo blockInfo;
        int blockCount;
        List<BlockInfo> vBlockInfo;
    }

    /**
     * size is the block's full byte length as used by checkSize, by the start offset after the Map
     * block and when unknown blocks are skipped.
     */
    public class BlockInfo {
        public String id;
        public int revisionNo;
        public int size;
    }

    public class GeneralParas {
        public String id;
        public String languageCode;
        public String cableID;
        public String fiberID;
        public int fiberType;
        public int nominalWaveLength;
        public String OLocation;
        public String TLocation;
        public String cableCode;
        public String currentDataFlag;
        public int userOffset;
        public int uODistance;
        public String operater;
        public String comment;
    }

    public class SuppliersParas {
        public String id;          // “SupParams”

        public String name;
        public String mainframeID;
        public String mainframeSn;
        public String moduleID;
        public String moduleSn;
        public String softVersion;     // 使用的OTDR软件版本号
        public String other;           // OTDR供应商保留字段
    }

    public class FixedParas {
        public String id;          // “FxdParams”
        public int timestamp;       // 从1970.1.1开始的时间戳
        public String distanceUnit;       // 实际距离单位，如：km, mi, kf
        public int actualWavelength;    // 实际波长, 标称波长±20nm
        public int acquisitionOffset;   // 实际波长与采样波长差,标称波长±6.5nm
        public int AODistance;      // 从采集开始到最终结果的距离偏移
        public int pulseWidthNum;     // 测试状态页返回的脉冲宽度个数
        public int[] vPulseWidth;    // 测试状态页返回的脉冲宽度信息
        public int[] vDataSpacing;   // 采样点间距, 有n个脉冲宽度信息，就有n个采样点间距
        public int[] vDataPointsEach;// 脉冲所对应的采集数据点数
        public int groupIndex;    // 测试页标识变化指数
        public int backscatter;   //后向散射系数
        public int avgNum;           // 平均次数, 0表示平均时间信息有效
        public int avgTime;           // 平均时间：0~1023秒
        public int acquisitionRange; //测试范围
        public int ARDistance;
        public int frontPanelOff;    // 0 打开前面板校准 1 去掉前面板校准
        public int noiseFloorLevel;
        public int noiseFloorFactor;
        public int powerOff;       // 功率偏移值
        public int lossThreshold;
        public int reflectanceThreshod;
        public int eofThreshold;   // 光纤末端测量门限
        public String traceType;        //aka OTDR mode : {standard,nocumulative,fiber,test,storonly}
        public int windowCoor1;  // 第一象限窗口左边坐标
        public int windowCoor2;
        public int windowCoor3;
        public int windowCoor4;  // 第四象限窗口右边坐标
    }

    public class Event {

        public int eventNum;   // 事件号
        public int propagationTime;       // 光在光纤中的传播时间, 单位为ps且为（0ps~1099713ms）之间
        public int attenCoefficent;         // 该光纤段的衰减系数
        public int eventLoss;       // 事件损耗值
        public int reflectance;          // 事件反射值
        public String code;            // 六个字节代表事件类型
        public String lossMeasurement;       // 两个字符代表损耗测试:
        /**
         * Always five slots, all filled by readKeyEvents from five consecutive 4-byte values.
         */
        public int[] markerLocations = new int[5];      // 标志点（连接点位置）0－5个
        public String comment;         // 备注
    }

    public class KeyEvent {
        public String id;          // KeyEvent

        public int keyEventNum;        // 字节10~字节12 总事件数（包括开始终止事件）
        public List<Event> vEvent;               // 事件链表
        public int eteLoss;          // ete标记点之间的损耗, 4
        public int eteMarkerStart;   // ete起始标识,4
        public int eteMarkerFinish;  // ete终止标识,4
        public int returnLoss;       // rl
        public int RLMarkerStart;
        public int RLMarkerFinish;
    }

    public class Landmark {
        public int num;                 // 连接点编号
        public String code;                // 连接类型代码
        public int location;          // 连接点位置, 以m为单位
        public int relatedEventNum;   // 也就是第几个事件（start是0），-2表示no correlation
        public int GPSLongitude;              // GPS经度(0.0001s)+180°
        public int GPSLatitude;               // GPS纬度(0.0001s)+90°
        public int fiberCorrFactor; // 光纤纠正因子
        public int sheathEntering;                     // 光纤纤芯护套进入长度
        public int sheathLeaving;                     // 光纤纤芯护套进出长度
        public String SLUnit;                          // 单位m/km
        public int modeFieldDiameter; // 模场直径
        public String comment;
    }

    public class LinkParas {
        public String id;
        public int totalLandmarks;
        public List<Landmark> vLandmark;
    }

    public class DataPoints {
        public String id;
        public int dataPointNum; // 第二行 4
        public int totalScaleFactors; //第三行 2

        // all scale factors and their correspond scaled data
        public List<DataUseScaleFactor> vAllData;
    }

    public class DataUseScaleFactor {
        public int count;  // scale factor scaled datas  4
        public int scaleFactor; // 2

        public String vData; //字节 N*2
        // scaled data
        public int[] vPoint;
    }

    public class Checksum {
        public String id;
        public int checksum;
    }

    public class EventRL {
        public String id;
        public int number;
        public int[] RL;
    }

    /**
     * Bytes 0 to 3 must be 'M', 'a', 'p' and a zero. Then come the revision (2 bytes at 4), the
     * Map size (4 at 6) and the block count (2 at 10), with entries from offset 12. An array of 1
     * to 3 bytes throws here, and parseSorFile returns null.
     */
    private boolean readMap(byte[] bytes) {
        if (bytes.length == 0) return false;
        if (77 == bytes[0] && 97 == bytes[1] && 112 == bytes[2] && 0 == bytes[3]) {//Map Block
            BlockInfo blockInfo = new BlockInfo();
            blockInfo.id = bytesToString(bytes, 0, 3);
            blockInfo.revisionNo = bytesToInt(bytes, 4, 2);
            blockInfo.size = bytesToInt(bytes, 6, 4);//块长度
            int blockCount = bytesToInt(bytes, 10, 2);
            mapBlock.blockCount = blockCount;
            int addr = 12;
            mapBlock.blockInfo = blockInfo;
            mapBlock.vBlockInfo = new ArrayList<>();
            int length = mapBlock.blockCount - 1;
            for (int i = 0; i < length; i++) {//未包含Map
                BlockInfo info = new BlockInfo();
                info.id = readString(bytes, addr); //字符串的长度由程序自动判断
                // Advances by the decoded id's character count plus its terminator, which matches
                // the byte count for single-byte characters; each entry then takes 6 more bytes
                // for revision and size.
                addr += info.id.length() + 1;
                info.revisionNo = bytesToInt(bytes, addr, 2);
                addr += 2;
                info.size = bytesToInt(bytes, addr, 4);
                addr += 4;
                mapBlock.vBlockInfo.add(info);
            }
            // The map is stored on the result only when the signature matches.
            cSorFileBase.mapBlock = mapBlock;
            return true;
        }
        return false;
    }

    private boolean checkSize(int length) {
        int size = mapBlock.blockInfo.size;
        int len = mapBlock.blockCount - 1;
        for (int i = 0; i < len; i++) {
            size += mapBlock.vBlockInfo.get(i).size;
        }
        return size == length;
    }

    /**
     * Each byte up to the first zero becomes two hex digits; ORing 0x100 and dropping the first
     * digit keeps a leading zero, so 0x0A gives "0a". hexStringToString turns that text back into
     * bytes decoded as UTF-8. A zero at addr gives "" because hexStringToString returns null for
     * empty input.
     */
    private static String readString(byte[] bytes, int addr) {
        StringBuffer sb = new StringBuffer();
        while (bytes[addr] != 0) {
            sb.append(Integer.toHexString((bytes[addr] & 0xff) | 0x100).substring(1));
            addr++;
        }
        String string = hexStringToString(sb.toString());
        if (string == null) {
            string = "";
        }
        return string;
    }

    /**
     * Returns the index just past the terminator; a two-byte string at 20 followed by its zero
     * returns 23.
     */
    private static int stringEnd(byte[] bytes, int addr) {
        while (bytes[addr] != 0) {
            addr++;
        }
        return addr + 1;
    }

    /**
     * Copies length bytes from addr and decodes them with the platform default charset; used for
     * fixed-width text fields.
     */
    private static String bytesToString(byte[] bytes, int addr, int length) {
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = bytes[i + addr];
        }
        return new String(result);
    }

    // 按小端序读取整数
    private static int bytesToInt(byte[] bytes, int addr, int length) {
        // Reverses the little-endian bytes into most-significant-first order, turns them into hex
        // text and parses that as a non-negative BigInteger, and intValue keeps the low 32 bits.
        // So 2-byte reads always give 0 to 65535, and 4-byte values of 2^31 or more come out
        // negative, e.g. 0xFF 0xFF 0xFF 0xFF gives -1.
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) {
            b[length - i - 1] = bytes[i + addr]; // 倒数位放在数组的首位
        }
        String str = StringUtils.bytesToHexString(b);
        return new BigInteger(str, 16).intValue();
    }

    // 返回的有符号整数的值, 注意暂不支持长度不为2
    private static int bytesToShort(byte[] bytes, int addr, int length) {
        // Uses the same reversal as bytesToInt, but getShort reads the first two bytes of b as a
        // signed short.
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) {
            b[length - i - 1] = bytes[i + addr]; // 倒数位放在数组的首位
        }
        return getShort(b);
    }

    /**
     * buf[0] is the high byte and buf[1] the low byte. The masks stop sign extension of each byte,
     * and the cast applies the sign, so 0xFF, 0x38 gives -200.
     */
    public static short getShort(byte[] buf) {
        return (short) ((buf[0] << 8 & 0xff00) | buf[1] & 0xff);
    }
    /**
     * Returns null for null or empty input, which readString maps to "". Spaces are removed and
     * each pair of hex digits becomes one byte, and a trailing odd digit is dropped by the length
     * / 2. A pair that fails to parse is logged and leaves a zero byte.
     */
    public static String hexStringToString(String s) {
        if (s == null || s.equals("")) {
            return null;
        }
        s = s.replace(" ", "");
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            s = new String(baKeyword, "UTF-8");
            new String();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return s;
    }
}
