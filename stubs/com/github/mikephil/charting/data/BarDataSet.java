// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// The bars of one data set; stacked bars name each stack part with a stack label.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private String[] stackLabels = new String[]{"Stack"};

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }
}
