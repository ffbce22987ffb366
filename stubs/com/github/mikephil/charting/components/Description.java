// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// The chart's description; this project only switches it off, so it holds no text and draws nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
