// Part of a small stand-in for the MPAndroidChart library: the legend; the stand-in chart keeps
// only whether it is shown and draws none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
