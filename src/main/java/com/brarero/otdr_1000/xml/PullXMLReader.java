/*
 * Parses two XML feeds with a pull parser, one of firmware entries and one of app versions, into
 * lists of model objects. Both methods walk the events once. A record starts on its start tag, its
 * child elements fill its fields, and it joins the list only at its matching end tag, so an
 * unclosed record is dropped. Tag names match case-insensitively and unknown tags are skipped.
 * Both methods read the stream as UTF-8, close it on success and on failure, and return null
 * instead of a partial list when anything throws.
 */
package com.brarero.otdr_1000.xml;

import android.util.Xml;

import com.brarero.otdr_1000.Version;
import com.brarero.otdr_1000.model.upgrade.FirmwareInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PullXMLReader {

    /**
     * 读取升级数据xml
     */
    public static List<FirmwareInfo> readFirmwareXML(InputStream is) {
        XmlPullParser xmlPullParser = Xml.newPullParser();
        // The item being filled, or null between items; child tags seen while it is null are
        // ignored.
        FirmwareInfo firmwareInfo = null;
        // getEventType reports START_DOCUMENT first after setInput, so this list exists before any
        // end tag adds to it. A document without item elements yields an empty list.
        List<FirmwareInfo> firmwareInfoList = null;
        try {
            xmlPullParser.setInput(is, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        firmwareInfoList = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = xmlPullParser.getName();
                        // A new item start discards any item still open, without adding it to the
                        // list.
                        if (tagName.equalsIgnoreCase("item")) {
                            firmwareInfo = new FirmwareInfo();
                        } else if (firmwareInfo != null) {
                            if (tagName.equalsIgnoreCase("name")) {
                                // nextText returns the element's text and leaves the parser on
                                // that element's end tag, which next() then skips. An element that
                                // holds child elements makes it throw, which fails the whole
                                // parse.
                                firmwareInfo.setName(xmlPullParser.nextText());
                            } else if (tagName.equalsIgnoreCase("name-en")) {
                                firmwareInfo.setNameEn(xmlPullParser.nextText());
                            } else if (tagName.equalsIgnoreCase("type")) {
                                firmwareInfo.setType(xmlPullParser.nextText());
                            } else if (tagName.equalsIgnoreCase("desc")) {
                                firmwareInfo.setDesc(xmlPullParser.nextText());
                            } else if (tagName.equalsIgnoreCase("url")) {
                                firmwareInfo.setUrl(xmlPullParser.nextText());
                            } else if (tagName.equalsIgnoreCase("url1")) {
                                firmwareInfo.setUrl1(xmlPullParser.nextText());
                            } else if (tagName.equalsIgnoreCase("log")) {
                                firmwareInfo.setLog(xmlPullParser.nextText());
                            } else if (tagName.equalsIgnoreCase("log-en")) {
                                firmwareInfo.setLogEn(xmlPullParser.nextText());
                            } else if (tagName.equalsIgnoreCase("md5")) {
                                firmwareInfo.setMd5(xmlPullParser.nextText());
                            } else if (tagName.equalsIgnoreCase("filename")) {
                                firmwareInfo.setFilename(xmlPullParser.nextText());
                            } else if (tagName.equalsIgnoreCase("filename1")) {
                                firmwareInfo.setFilename1(xmlPullParser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Only a closing item with an open record is added. Resetting to null
                        // stops later child tags from writing into the object already added.
                        if (xmlPullParser.getName().equalsIgnoreCase("item")
                                && firmwareInfo != null) {
                            firmwareInfoList.add(firmwareInfo);
                            firmwareInfo = null;
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
            // The stream is closed here on success and in the catch block on failure.
            is.close();
        } catch (Exception e) {
            // Malformed XML or a read error ends here. Callers must tell null, meaning failure,
            // from an empty list, meaning no items.
            e.printStackTrace();
            try { is.close(); } catch (Exception ignored) { }
            return null;
        }
        return firmwareInfoList;
    }

    /**
     * 读取软件版本更新
     */
    public static List<Version> readXMLForVersion(InputStream is) {
        // Same event walk as readFirmwareXML, with version as the record tag and code and
        // updatetype as its fields.
        XmlPullParser xmlPullParser = Xml.newPullParser();
        Version version = null;
        List<Version> list = null;
        try {
            xmlPullParser.setInput(is, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = xmlPullParser.getName();
                        if (tagName.equalsIgnoreCase("version")) {
                            version = new Version();
                        } else if (version != null) {
                            if (tagName.equalsIgnoreCase("code")) {       //获取code标签
                                String info = xmlPullParser.nextText();
                                version.setCode(info);                    //使用Version封装类接受"code"的值
                            } else if (tagName.equalsIgnoreCase("updatetype")) {
                                // An exception while reading updatetype is swallowed here, so the
                                // record continues without that value instead of reaching the
                                // outer catch.
                                try {
                                    version.setUpdatetype(xmlPullParser.nextText());
                                } catch (Exception e) {
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xmlPullParser.getName().equalsIgnoreCase("version")
                                && version != null) {
                            // list is non-null here because the START_DOCUMENT event created it
                            // before any tag.
                            list.add(version);
                            version = null;
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
            is.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            // The stream is closed quietly on failure, as on success, and null is returned.
            try { is.close(); } catch (Exception ignored) { }
            return null;
        }
    }
}
