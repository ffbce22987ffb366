/*
 * Running mean of the last size values, kept by adjusting a stored sum on each add instead of
 * summing the window again.
 */
package us.tallerio.zus.dashboard.pro.widget.tadpole;

import java.util.LinkedList;

class MovingAverage {
    private final int size;
    private float sum;

    private LinkedList<Float> window = new LinkedList<>();

    MovingAverage(int size) {
        this.size = size;
        reset();
    }

    float add(float v) {
        window.addLast(v);
        sum += v;
        if (window.size() > size) {
            Float removed = window.removeFirst();
            sum -= removed;
        }
        return sum / window.size();
    }

    void reset() {
        window.clear();
        // Prefilling with zeros makes early averages divide by size: with size 5, add(0.5) right
        // after reset returns 0.1.
        for (int i = 0; i < size; i++) {
            window.addLast(0.f);
        }
        sum = 0.f;
    }
}
