package com.belvalix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.android.vending.InstallReferrerService;
import com.belvalix.returned.Return;

import java.lang.reflect.Field;

import org.cocos2dx.cpp.NativeCalls;
import org.robolectric.Robolectric;

/** Shared by the tests and the example: waits for native calls, resets statics, sets up the device. */
public final class TestSupport {

    /** Starts the game's activity as the device does, its country lookups pointed at a closed local port. */
    public static AppActivity startApp() {
        // Cleared before the activity is built, so the native calls made while it starts stay
        // visible to the test.
        Return.setUrlCfg(new String[][] { { "http://127.0.0.1:9/json", "countryCode" } });
        NativeCalls.clear();
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Idles the main looper until native code received the call, or fails after five seconds. */
    public static void awaitNative(String call) throws InterruptedException {
        // 500 rounds of at most 10 ms sleep give the five seconds. Each round runs the work posted
        // to the main looper, and the sleep leaves time for background threads.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (NativeCalls.all().contains(call)) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("native code never got " + call + "; it got " + NativeCalls.all());
    }

    /**
     * Passing null to Field.set writes a static field, and setAccessible lets private fields be
     * written. getDeclaredField searches only cls itself, not its superclasses, and throws when
     * the name is not declared there.
     */
    public static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Installs a Play Store whose install referrer service answers with this referrer. */
    public static void installPlayStore(Application app, String referrer) {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        // The bind intent is built from this filter's action plus the explicit component. Binding
        // exactly that intent returns the given InstallReferrerService, so the action and
        // component here must match what the app binds with.
        IntentFilter filter = new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, filter);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(filter.getAction(0)).setComponent(service), service,
                new InstallReferrerService(referrer, 1700000000L, 1700000100L));
    }
}
