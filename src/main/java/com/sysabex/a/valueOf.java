package com.sysabex.a;

/**
 * One matcher's result for a finger (element type of isQualityFailed's quality results).
 */
public final class valueOf {
}
