/*
 * Holds named settings in a map and answers whether assetOnlyUpdates is on; while the flag zzb is
 * false, each query first stores false under that name.
 */
package com.google.android.play.core.common;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class zza {

    public final AtomicBoolean zzb = new AtomicBoolean(false);

    public final HashMap zza = new HashMap();

    public final synchronized void zzb() {
        this.zza.put("assetOnlyUpdates", Boolean.FALSE);
    }

    public final synchronized boolean zza() {
        if (!zzb.get()) {
            zzb();
        }
        
        Object updatesValue = this.zza.get("assetOnlyUpdates");
        // A missing or non-Boolean value reads as false.
        return updatesValue instanceof Boolean ? (Boolean) updatesValue : false;
    }
}
