/*
 * Checks that zza() is true only when zzb has been set and the map field zza holds Boolean.TRUE
 * under "assetOnlyUpdates". The string "true" in that slot gives false.
 */
package com.google.android.play.core.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class zzaTest {

    @Test
    public void assetOnlyUpdatesReadsTrueOnlyOnceZzbIsSet() {
        zza flags = new zza();
        assertFalse(flags.zza());

        flags.zza.put("assetOnlyUpdates", Boolean.TRUE);
        assertFalse(flags.zza());

        flags.zzb.set(true);
        flags.zza.put("assetOnlyUpdates", Boolean.TRUE);
        assertTrue(flags.zza());

        flags.zza.put("assetOnlyUpdates", "true");
        assertFalse(flags.zza());
    }
}
