package com.bytedance;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Stand-in for the Pangle SDK's build-time marker of methods it protects; it has no effect here. */
@Target(ElementType.METHOD)
public @interface JProtect {
}
