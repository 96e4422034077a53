package com.com.bytedance.overseas.sdk.a;

/** Stand-in for the Pangle SDK (not served): the download handler of an app-install ad. */
public class c {
}
