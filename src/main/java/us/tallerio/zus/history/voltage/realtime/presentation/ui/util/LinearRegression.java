package us.tallerio.zus.history.voltage.realtime.presentation.ui.util;

import android.support.v4.util.Pair;

import java.util.List;

public class LinearRegression {

    /**
     * LSM. To calculate {@code slope} and {@code intercept} in y = slope x + intercept
     *
     * @param data array of y value, sorted by x ascending and presuming x axis is linear interval.
     * @return first: {@code intercept}, second: {@code slope}
     */
    public static Pair<Float, Float> calculate(List<Float> data) {
        int size = data.size();
        double sumX2 = 0;
        double sumX = 0;
        double sumXY = 0;
        double sumY = 0;
        for (int i = 0; i < size; i++) {
            sumX2 += i * i;
            sumX += i;
            sumXY += i * (data.get(i));
            sumY += data.get(i);
        }

        if (size < 2) {
            return new Pair<>(size == 0 ? 0f : data.get(0), 0f);
        }

        // Example: data [12, 11, 10] gives sums 3, 5, 33, 22 and a denominator of 6, so intercept
        // 12 and slope -1.
        float intercept = (float) ((sumY * sumX2 - sumX * sumXY) / (size * sumX2 - sumX * sumX));
        float slope = (float) ((size * sumXY - sumX * sumY) / (size * sumX2 - sumX * sumX));
        return new Pair<>(intercept, slope);
    }
}
