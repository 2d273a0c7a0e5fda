/*
 * Holds a single compile-time int constant, a, for other code to reference.
 */
package androidx.lifecycle.z;

public final class a{
    public static final int a = 2131231554;
}
