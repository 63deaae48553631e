/*
 * Tests MobCompat's static ad, reward and activity entry points under Robolectric. The SDK stubs
 * log to ShadowLog under their class names, and logs reads those messages back per tag. The
 * NativeLibrary shadow replaces MobCompat's NativeReward and NativeFailure with prints, so stdout
 * is captured and nativeCalls keeps only those lines. Delayed native callbacks run on the paused
 * main looper, so tests advance its clock with idle before checking them.
 */
package com.solmero.host;

import android.app.Activity;
import android.os.Looper;

import com.velbetec.studio.ammo.fever.UnityGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Instrumenting com.solmero.host lets the NativeLibrary shadow take the place of MobCompat's
 * native methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.solmero.host", shadows = UnityGame.NativeLibrary.class)
public class MobCompatTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void setUp() {
        // MobCompat keeps this state in statics, so it is cleared here to keep a handler, flag or
        // pending object from an earlier test out of the next one.
        MobCompat.mHandler = null;
        MobCompat.isNativeCall = false;
        MobCompat.mCurrentObject = null;
        stdout = System.out;
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * \R splits on any line-break style, and the Native prefix keeps only the shadow's prints and
     * drops everything else written to stdout.
     */
    private List<String> nativeCalls() {
        return Arrays.stream(printed.toString().split("\\R"))
                .filter(line -> line.startsWith("Native")).collect(Collectors.toList());
    }

    private static void idle(long millis) {
        // Runs every main-looper task that falls due within the given time, which is how the
        // delayed native callbacks get delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void rewardedVideoRewardsTheGame() {
        MobCompat.showRewarded("product1");
        MobCompat.showRewarded();
        assertEquals(List.of("showVideoAd", "showVideoAd"), logs("SDKAssist"));
        assertEquals(List.of("doReward product1", "doReward default reward"), logs("MaxUnityPlugin"));
    }

    @Test
    public void nativeRewardedVideoRewardsNativeCodeOnceAfter500ms() {
        MobCompat.showNativeRewarded("product3");
        assertEquals(List.of("doReward product3"), logs("MaxUnityPlugin"));
        // At 499 ms nothing has reached native code, and one more millisecond delivers it, so the
        // reward is posted with a 500 ms delay.
        idle(499);
        assertEquals(List.of(), nativeCalls());
        idle(1);
        assertEquals(List.of("NativeReward product3"), nativeCalls());
        // Once delivered, the pending reward is used up, so this later call adds no second native
        // line.
        MobCompat.callNativeReward("again");
        idle(1000);
        assertEquals(List.of("NativeReward product3"), nativeCalls());
    }

    @Test
    public void adsShowTheShellAd() {
        MobCompat.showOtherInterstitial();
        MobCompat.showFullScreen();
        MobCompat.showLog();
        assertEquals(List.of("showLog", "showLog", "showLog"), logs("SDKAssist"));
        // With a chance of 0 no ad is shown in 100 tries and with 100 every try shows one, giving
        // 3 + 0 + 100 = 103 logs.
        for (int i = 0; i < 100; i++) MobCompat.showRandomLog(0);
        assertEquals(3, logs("SDKAssist").size());
        for (int i = 0; i < 100; i++) MobCompat.showRandomLog(100);
        assertEquals(103, logs("SDKAssist").size());
    }

    @Test
    public void callbacksRewardAndReachNativeCodeOnlyWhilePending() {
        // Called before anything is pending, so it adds nothing to either list.
        MobCompat.callNativeFailure("none pending");
        MobCompat.showNativeRewarded("product4");
        MobCompat.callNativeFailure("product4");
        idle(1000);
        MobCompat.doFailure("failed");
        idle(1000);
        // Both native lines carry product4, the pending data, rather than the strings passed to
        // the failure calls, and doFailure logs a second doReward and no doFailed.
        assertEquals(List.of("doReward product4", "doReward product4"), logs("MaxUnityPlugin"));
        assertEquals(List.of("NativeReward product4", "NativeFailure product4"), nativeCalls());
    }

    @Test
    public void nonStringDataGetsNoUnityReward() {
        // The video is still requested, but data that is not a String is not passed to doReward.
        MobCompat.showRewarded(42);
        assertEquals(List.of("showVideoAd"), logs("SDKAssist"));
        assertTrue(logs("MaxUnityPlugin").isEmpty());
    }

    @Test
    public void currentActivityIsTheResumedOneOrNull() {
        assertNull(MobCompat.getCurrentActivity());
        // setup drives the activity through to resumed, and that is when MobCompat starts to
        // report it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, MobCompat.getCurrentActivity());
    }
}
