/*
 * Holds a single compile-time int constant, a, for other code to reference.
 */
package androidx.lifecycle.a0;

public final class a{
    public static final int a = 2131231556;
}
