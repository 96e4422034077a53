package com.bytedance.sdk.component.e.c;

/**
 * Stand-in for the Pangle SDK (not served): hands back the name it is given. The SDK's own string
 * protection is not reproduced.
 */
public final class d {
    private d() {
    }

    public static String d1641388403172dc(String name) {
        return name;
    }
}
