/*
 * Holds the ring geometry that compass pieces share. The piece count splits 360 degrees into equal
 * pieces, each a dash followed by a fixed 2-degree gap. The compute methods turn those angles into
 * arc lengths, scale factors and sector offsets for a given drawing rect, and pieces that take a
 * config read it while setting their size.
 */
package us.tallerio.compass;

import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

public final class CompassConfig {
    @ColorInt public static final int PRIMARY_COLOR = 0xFF38FDC0;
    @ColorInt public static final int SECONDARY_COLOR = 0xFF7F99B1;
    public static final int DEFAULT_PIECE_WIDTH = 16;
    public static final int DEFAULT_PIECE_COUNT = 20;
    private int pieceWidth = DEFAULT_PIECE_WIDTH;
    private int pieceCount = DEFAULT_PIECE_COUNT;

    public int getPieceWidth() {
        return pieceWidth;
    }

    public void setPieceWidth(int pieceWidth) {
        this.pieceWidth = pieceWidth;
    }

    public int getPieceCount() {
        return pieceCount;
    }

    public void setPieceCount(int pieceCount) {
        this.pieceCount = pieceCount;
    }

    public float computeGapAngle() {
        return 2;
    }

    public float computePieceAngle() {
        // The division is done on integers before the result becomes a float, so 20 pieces give 18
        // degrees but 7 pieces give 51 rather than 51.43. A count of zero throws
        // ArithmeticException.
        return 360 / pieceCount;
    }

    public float computeDashAngle() {
        return computePieceAngle() - computeGapAngle();
    }

    public double computeDashLength(@NonNull RectF area) {
        // This is the arc length of one dash on a circle whose diameter is the rect width: a width
        // of 360 with the defaults gives 360 × π × 16 / 360 ≈ 50.3.
        return area.width() * Math.PI * computeDashAngle() / 360d;
    }

    public double computeGapLength(@NonNull RectF area) {
        return area.width() * Math.PI * computeGapAngle() / 360d;
    }

    public float computeScaleRatio(@NonNull RectF area) {
        final float pieceWidthRatio = pieceWidth / area.width();
        // Shrinks the ring so the stroke stays inside the rect: a piece width of 16 on a width of
        // 320 gives a ratio of 0.05, so the result is 1 − 0.05 − 0.001 = 0.949.
        return 1 - pieceWidthRatio - pieceWidthRatio / 100 * 2;
    }

    public float computeLinkedPieceAngle(int pieceCount) {
        // Spans the given number of adjacent pieces but drops one trailing gap: 3 pieces at the
        // defaults give 54 − 2 = 52 degrees.
        return computePieceAngle() * (float) pieceCount - computeGapAngle();
    }

    public float computeSectorMiddleOffset(int sectorPiece) {
        // The start index uses integer division: 9 of 20 pieces give (20 − 9) / 2 = 5, so the
        // offset is 5 × 18 + 8 + 2 = 100.
        final int sectorStartIndex = (this.pieceCount - sectorPiece) / 2;
        return computePieceAngle() * (float) sectorStartIndex + computeDashAngle() / 2 + computeGapAngle();
    }

}
