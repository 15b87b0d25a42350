/*
 * Parses XML streams with Android's pull parser into lists of Version or FirmwareInfo records.
 * Both methods run the same event loop: the list is created at START_DOCUMENT, a record tag
 * ("version" or "item") opens a new object, child elements inside it are copied in with nextText,
 * and the matching end tag appends the object and clears it. Tag names are compared
 * case-insensitively, and child tags seen while no record is open are ignored. The input stream is
 * closed on both success and failure, and any exception makes the method return null rather than a
 * partial list.
 */
package com.brarero.otdr.xml;

import android.util.Xml;

import com.brarero.otdr.Version;
import com.brarero.otdr.model.upgrade.FirmwareInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PullXMLReader {
    


    
    /**
     * Reads "code" and "updatetype" children of each version element. For example, a root holding
     * one version element with a code child of "12" yields a one-element list whose Version has
     * code "12".
     */
    public static List<Version> readXMLForVersion(InputStream xml) {
        List<Version> versions = null;
        Version version = null;
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(xml, "UTF-8");
            int eventType = pullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {// 如果事件类型不等于文档结束
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:// 文档开始事件最先判断
                    // START_DOCUMENT is the parser's first event after setInput, so the list
                    // exists before any END_TAG can try to add to it.
                    versions = new ArrayList<Version>();
                    break;
                case XmlPullParser.START_TAG:// 判断开始标签事件
                    String name = pullParser.getName();// 声明name获取解析器当前元素的名称
                    if (name.equalsIgnoreCase("version")) {
                        // A second version start tag before the first one closes replaces the
                        // unfinished object, so the earlier one is never added.
                        version = new Version();
                    } else if (version != null) {
                        if (name.equalsIgnoreCase("code")) {
                            // nextText consumes the text and stops on this element's END_TAG, so
                            // that end tag never reaches the switch; only record end tags matter
                            // there.
                            String oldCode = pullParser.nextText();
                            version.setCode(oldCode);
                        } else if (name.equalsIgnoreCase("updatetype")) {
                            // An exception while reading or setting updatetype is swallowed, so
                            // the record keeps whatever updatetype it had and parsing goes on.
                            try {
                                 version.setUpdatetype(pullParser.nextText());
                            } catch (Exception e) {
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:// 判断结束标签事件
                    // The null check makes a stray closing version tag with no open record a
                    // no-op.
                    if (pullParser.getName().equalsIgnoreCase("version") && version != null) {
                        versions.add(version);
                        // Clearing the record means children that follow outside any version
                        // element are not written into the object just added.
                        version = null;
                    }
                    break;
                }
                eventType = pullParser.next();// 进入下一个元素并触发相应事件
            }
            // The stream is closed here on success and in the catch block on failure.
            xml.close();
            // A well-formed document with no version elements returns an empty list, not null.
            return versions;
        } catch (Exception e) {
            e.printStackTrace();
            try { xml.close(); } catch (Exception ignored) { }
            // Null is the only failure signal, so callers must tell it apart from an empty list.
            return null;
        }
    }

    /**
     * 解析一个inputstream
     * 
     * @param xml
     * @return
     */
    public static List<FirmwareInfo> readFirmwareXML(InputStream xml) {
        // Each item element becomes one FirmwareInfo. Eleven child tags are mapped, each compared
        // as a whole name, so "name" and "name-en" never match each other.
        List<FirmwareInfo> firmwareInfosList = null;
        FirmwareInfo firmwareInfo = null;
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(xml, "UTF-8"); // 设置解析的数据源
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    firmwareInfosList = new ArrayList<FirmwareInfo>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = pullParser.getName();
                    if (name.equalsIgnoreCase("item")) {
                        firmwareInfo = new FirmwareInfo();
                    } else if (firmwareInfo != null) {
                    	if (name.equalsIgnoreCase("name")) {
                    		 firmwareInfo.setName(pullParser.nextText());
                    	} else if (name.equalsIgnoreCase("name-en")) {
                    		 firmwareInfo.setNameEn(pullParser.nextText());
                    	} else if (name.equalsIgnoreCase("type")) {
                    		 firmwareInfo.setType(pullParser.nextText());
                    	}  else if (name.equalsIgnoreCase("desc")) {
                    		 firmwareInfo.setDesc(pullParser.nextText());
                    	}  else if (name.equalsIgnoreCase("url")) {
                    		 firmwareInfo.setUrl(pullParser.nextText());
                    	}  else if (name.equalsIgnoreCase("url1")) {
                    		 firmwareInfo.setUrl1(pullParser.nextText());
                    	}  else if (name.equalsIgnoreCase("log")) {
                    		 firmwareInfo.setLog(pullParser.nextText());
                    	}  else if (name.equalsIgnoreCase("log-en")) {
                    		 firmwareInfo.setLogEn(pullParser.nextText());
                    	}  else if (name.equalsIgnoreCase("md5")) {
                    		 firmwareInfo.setMd5(pullParser.nextText());
                    	}  else if (name.equalsIgnoreCase("filename")) {
                    		 firmwareInfo.setFilename(pullParser.nextText());
                    	} else if (name.equalsIgnoreCase("filename1")) {
                    		 firmwareInfo.setFilename1(pullParser.nextText());
                    	}  
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Only a closing item tag with an open record appends it; other end tags fall
                    // through.
                    if (pullParser.getName().equalsIgnoreCase("item") && firmwareInfo != null) {
                    	firmwareInfosList.add(firmwareInfo);
                        firmwareInfo = null;
                    }
                    break;
                }
                eventType = pullParser.next();
            }
            xml.close();
            return firmwareInfosList;
        } catch (Exception e) {
            e.printStackTrace();
            try { xml.close(); } catch (Exception ignored) { }
            // As with versions, a parse or I/O failure discards everything collected so far and
            // returns null.
            return null;
        } 
    }
    

    
 
  

}
