// Stand-in for MPAndroidChart 2.x (not served by any registry): the values of a pie chart and how
// its slices are coloured and spaced.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<Entry> mEntries;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private float mSliceSpace;
    private float mSelectionShift;
    private int mValueTextColor = Color.BLACK;

    public PieDataSet(List<Entry> yVals, String label) {
        mEntries = yVals == null ? new ArrayList<Entry>() : yVals;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<Entry> getYVals() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    /** Gap between slices in px. */
    public void setSliceSpace(float space) {
        mSliceSpace = Math.max(0f, space);
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** How far (px) a selected slice moves out; the chart keeps this much room round the pie. */
    public void setSelectionShift(float shift) {
        mSelectionShift = Math.max(0f, shift);
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    /** Slice i takes colour i (the list repeats when shorter). */
    public void setColors(List<Integer> colors) {
        if (colors != null && !colors.isEmpty()) {
            mColors = colors;
        }
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public float getYValueSum() {
        float sum = 0f;
        for (Entry e : mEntries) {
            sum += Math.abs(e.getVal());
        }
        return sum;
    }
}
