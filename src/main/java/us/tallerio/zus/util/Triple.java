package us.tallerio.zus.util;

/**
 * Three values held together, the counterpart of Pair for three items.
 */
public class Triple<A, B, C> {

    public final A first;
    public final B second;
    public final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static <A, B, C> Triple<A, B, C> create(A a, B b, C c) {
        return new Triple<>(a, b, c);
    }
}
