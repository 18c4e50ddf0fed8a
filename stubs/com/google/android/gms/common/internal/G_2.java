package com.google.android.gms.common.internal;

import java.util.Objects;

/**
 * Stand-in for the Play services object helper: null-safe equality.
 */
public final class G_2 {
    public static boolean k(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
