/*
 * Declares an empty public class with no fields or methods.
 */
package com.brarero.lighteye_1000.tools;

public class ResultPraseTool {
}
