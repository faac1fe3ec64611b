/*
 * Checks the unrelated roles zzc plays according to its int id. It acts as a provider handing out
 * zza objects, the object fromCurve gives for any curve, a Glide loader factory building
 * FontModelLoaders, a maker of empty collections through construct(), and a Gson context that
 * serializes and deserializes. Id 0 serves as both the provider and the Gson context.
 */
package com.google.android.play.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.android.play.core.internal.zzcs;
import com.google.crypto.tink.subtle.EllipticCurves;
import com.google.gson.JsonElement;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.microsoft.maui.glide.font.FontModelLoader;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.junit.Test;

public class zzcTest {

    @Test
    public void providerGivesAFreshZzaEachCall() {
        zzcs provider = new zzc(0);
        Object first = provider.zza();
        assertTrue(first instanceof zza);
        // Each call makes a new zza rather than keeping one.
        assertNotSame(first, provider.zza());
    }

    @Test
    public void everyNistCurveGivesId4() throws Exception {
        for (EllipticCurves.CurveType curve : EllipticCurves.CurveType.values()) {
            assertEquals(4, zzc.fromCurve(curve).$r8$classId);
        }
    }

    @Test
    public void fontLoaderFactoryPicksTheLoaderById() {
        MultiModelLoaderFactory factories = new MultiModelLoaderFactory();
        // Ids map to loaders out of order: 22 gives 0, 21 gives 1 and 9 gives 2.
        assertEquals(0, ((FontModelLoader) new zzc(22).build(factories)).$r8$classId);
        assertEquals(1, ((FontModelLoader) new zzc(21).build(factories)).$r8$classId);
        assertEquals(2, ((FontModelLoader) new zzc(9).build(factories)).$r8$classId);
    }

    @Test
    public void constructorPicksTheCollectionById() {
        List<Class<?>> types = List.of(TreeSet.class, LinkedHashSet.class, ArrayDeque.class, ArrayList.class,
                ConcurrentSkipListMap.class, ConcurrentHashMap.class, TreeMap.class, LinkedHashMap.class);
        for (int i = 0; i < types.size(); i++) {
            // Ids 11 to 18 follow the list: 11 gives TreeSet, 15 gives ConcurrentSkipListMap and
            // 18 gives LinkedHashMap.
            assertEquals(types.get(i), new zzc(11 + i).construct().getClass());
        }
        // Id 19 gives Gson's own LinkedTreeMap.
        assertEquals(LinkedTreeMap.class, new zzc(19).construct().getClass());
    }

    @Test
    public void jsonContextRoundTripsAMap() {
        zzc context = new zzc(0);
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("width", 48);
        map.put("height", 30);
        JsonElement json = context.serialize(map);
        assertEquals(48, json.getAsJsonObject().get("width").getAsInt());
        // The TypeToken subclass keeps the full Map<String, Integer> type, so values come back as
        // Integer and the maps compare equal.
        Map<String, Integer> back = context.deserialize(json, new TypeToken<Map<String, Integer>>() { }.getType());
        assertEquals(map, back);
    }
}
