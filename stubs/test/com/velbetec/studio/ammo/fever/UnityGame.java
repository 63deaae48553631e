// Stand-in for the Unity game that hosts the plug-in: under Robolectric it starts the game's Activity,
// calls MobCompat's statics by name as Unity does, and plays the game's native library.
package com.velbetec.studio.ammo.fever;

import android.app.Activity;
import android.os.Looper;

import com.solmero.host.MobCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.solmero.host", shadows = UnityGame.NativeLibrary.class)
public class UnityGame {

    @Implements(MobCompat.class)
    public static class NativeLibrary {
        @Implementation
        public static void NativeReward(Object data) {
            System.out.println("NativeReward " + data);
        }

        @Implementation
        public static void NativeFailure(Object data) {
            System.out.println("NativeFailure " + data);
        }
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(Activity.class).setup();
        for (String entry : System.getProperty("calls", "").split(";")) {
            if (entry.isBlank()) continue;
            String[] parts = entry.trim().split(" ", 2);
            Method method = find(parts[0], parts.length - 1);
            Object[] args = new Object[method.getParameterCount()];
            if (args.length == 1) {
                args[0] = method.getParameterTypes()[0] == int.class ? (Object) Integer.parseInt(parts[1]) : parts[1];
            }
            System.out.println("call " + entry.trim());
            Object result = method.invoke(null, args);
            if (method.getReturnType() != void.class) System.out.println(parts[0] + " returned " + result);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static Method find(String name, int count) {
        for (Method method : MobCompat.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count
                    && Modifier.isStatic(method.getModifiers())) return method;
        }
        throw new IllegalArgumentException("MobCompat has no public static " + name + " with " + count + " parameters");
    }
}
