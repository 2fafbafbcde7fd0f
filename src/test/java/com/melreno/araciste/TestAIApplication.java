package com.melreno.araciste;

import android.provider.Settings;

import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.BaseApplication;

import java.lang.reflect.Field;

import standin.StandInBackend;

/**
 * The host's part under Robolectric (picked up for AIApplication by its name): Retrofit takes the
 * Android platform, with callbacks on the main thread, only when java.vm.name is "Dalvik", so the
 * property is set while retrofit2.Platform loads and then restored. The app is pointed at the
 * stand-in backend, the device gets an ANDROID_ID, and each test starts from its seed and from none of the previous test's
 * process-wide statics (Robolectric keeps them between tests).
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

    @Override
    public void onCreate() {
        StandInBackend.reset();
        BaseApplication.tokenResponse = null;
        BaseApplication.userInfo = null;
        clearStatic(BaseApplication.class, "data");
        clearStatic(BaseApplication.class, "BUS");
        clearStatic(LanguageController.class, "instance");
        // A device has an ANDROID_ID; Robolectric's starts empty, and every request sends it.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        super.onCreate();
    }

    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
