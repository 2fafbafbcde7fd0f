package com.melreno.araciste;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.BaseApplication;

import io.paperdb.Paper;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import butterknife.internal.DebouncingOnClickListener;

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
        setStatic(BaseApplication.class, "data", null);
        setStatic(BaseApplication.class, "BUS", null);
        setStatic(LanguageController.class, "instance", null);
        // ButterKnife lifts a click's debounce by a main-looper task, which the end of a test drops.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // A device has an ANDROID_ID; Robolectric's starts empty, and every request sends it.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        super.onCreate();
        // Paper keeps its books, and their folder, from the first test of the process.
        Paper.book().destroy();
    }

    /**
     * Robolectric ends each test here. Replies still on their way arrive on the main looper that
     * the next test shares, so they are awaited and handled within the test that asked for them.
     */
    @Override
    public void onTerminate() {
        Retrofit retrofit = BaseApplication.getRetrofitInstance();
        Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        super.onTerminate();
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
