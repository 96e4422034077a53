package com.bytedance.sdk.component.d.d;

/**
 * Stand-in for the Pangle SDK (not served): hands back the name it is given. The SDK's own string
 * protection is not reproduced.
 */
public final class g {
    private g() {
    }

    public static String g1641388403237dc(String name) {
        return name;
    }
}
