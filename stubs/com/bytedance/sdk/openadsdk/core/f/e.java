package com.bytedance.sdk.openadsdk.core.f;

/**
 * Stand-in for the Pangle SDK (not served): hands back the name it is given. The SDK's own string
 * protection is not reproduced.
 */
public final class e {
    private e() {
    }

    public static String e1641388403234dc(String name) {
        return name;
    }
}
