package com.renlezo.google;

/**
 * Empty marker type; only its name carries meaning for the annotation processing that refers to
 * it.
 */
public final class GoogleApplication_ComponentTreeDeps {
}
