package com.melreno.araciste;

import standin.StandInBackend;

/**
 * The host's part under Robolectric (picked up for AIApplication by its name): Retrofit takes the
 * Android platform, with callbacks on the main thread, only when java.vm.name is "Dalvik", so the
 * property is set while retrofit2.Platform loads and then restored. The app is pointed at the
 * stand-in backend before it starts.
 */
public class TestAIApplication extends AIApplication {
    static {
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
        System.setProperty("araciste.baseUrl", StandInBackend.start());
    }
}
