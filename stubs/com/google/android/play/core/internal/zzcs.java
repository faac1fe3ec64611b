/*
 * A single-method object provider.
 */
package com.google.android.play.core.internal;

/** Stand-in for Play Core's provider interface (Play Core is not served): it hands out an object. */
public interface zzcs {
    Object zza();
}
