// Stand-in for the slidableview library (me.jun.slidableview), which no registry here serves.
// Progress is the horizontal slide as a fraction of the layout's width, -1..1 (positive: right).
package me.jun.slidableview;

public interface OnSlidingListener {
    void onSliding(float progress);

    void onSlidingReleased(float progress);
}
