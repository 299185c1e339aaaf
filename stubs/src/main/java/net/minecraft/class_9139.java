// Stand-in for Minecraft's packet codec (the game is not served here): writes a value to a buffer and reads it back.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Only plain encode and decode and the three, four and six field tuple builders are here; the
 * game's codec also offers mapping and the other tuple sizes, taking library function types where
 * this uses F3, F4 and F6.
 */
public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> class_9139<B, V> method_56438(BiConsumer<V, B> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            @Override public V decode(B buf) { return decoder.apply(buf); }
            @Override public void encode(B buf, V value) { encoder.accept(value, buf); }
        };
    }

    static <B, C, T1, T2, T3> class_9139<B, C> method_56436(
            class_9139<? super B, T1> c1, Function<C, T1> f1, class_9139<? super B, T2> c2, Function<C, T2> f2,
            class_9139<? super B, T3> c3, Function<C, T3> f3, F3<T1, T2, T3, C> to) {
        return method_56438((v, b) -> { c1.encode(b, f1.apply(v)); c2.encode(b, f2.apply(v)); c3.encode(b, f3.apply(v)); },
                b -> to.apply(c1.decode(b), c2.decode(b), c3.decode(b)));
    }

    static <B, C, T1, T2, T3, T4> class_9139<B, C> method_56905(
            class_9139<? super B, T1> c1, Function<C, T1> f1, class_9139<? super B, T2> c2, Function<C, T2> f2,
            class_9139<? super B, T3> c3, Function<C, T3> f3, class_9139<? super B, T4> c4, Function<C, T4> f4,
            F4<T1, T2, T3, T4, C> to) {
        return method_56438((v, b) -> {
                    c1.encode(b, f1.apply(v)); c2.encode(b, f2.apply(v)); c3.encode(b, f3.apply(v)); c4.encode(b, f4.apply(v));
                },
                b -> to.apply(c1.decode(b), c2.decode(b), c3.decode(b), c4.decode(b)));
    }

    static <B, C, T1, T2, T3, T4, T5, T6> class_9139<B, C> method_58025(
            class_9139<? super B, T1> c1, Function<C, T1> f1, class_9139<? super B, T2> c2, Function<C, T2> f2,
            class_9139<? super B, T3> c3, Function<C, T3> f3, class_9139<? super B, T4> c4, Function<C, T4> f4,
            class_9139<? super B, T5> c5, Function<C, T5> f5, class_9139<? super B, T6> c6, Function<C, T6> f6,
            F6<T1, T2, T3, T4, T5, T6, C> to) {
        return method_56438((v, b) -> {
                    c1.encode(b, f1.apply(v)); c2.encode(b, f2.apply(v)); c3.encode(b, f3.apply(v));
                    c4.encode(b, f4.apply(v)); c5.encode(b, f5.apply(v)); c6.encode(b, f6.apply(v));
                },
                b -> to.apply(c1.decode(b), c2.decode(b), c3.decode(b), c4.decode(b), c5.decode(b), c6.decode(b)));
    }

    interface F3<A, B, C, R> { R apply(A a, B b, C c); }

    interface F4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

    interface F6<A, B, C, D, E, F, R> { R apply(A a, B b, C c, D d, E e, F f); }
}
