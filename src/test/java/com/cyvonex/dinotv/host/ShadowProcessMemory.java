/*
 * Replaces ActivityManager.getProcessMemoryInfo so that each requested pid gets the JVM heap in
 * use when its entry is filled, in KiB.
 */
package com.cyvonex.dinotv.host;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Host adaptation: the JVM has no Android process memory service; each process's memory is this
 * JVM's used heap, counted as Dalvik PSS.
 */
@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        Runtime runtime = Runtime.getRuntime();
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // Total minus free is the heap in use, and dividing by 1024 gives KiB: 50 MiB used
            // gives 51200.
            infos[i].dalvikPss = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024);
        }
        return infos;
    }
}
