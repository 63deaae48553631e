package com.solmero.host;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.unity.MaxUnityPlugin;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MobCompat {
    public static HashMap<String, Integer> videoCountsMap    = null;
    public static Handler                  mHandler          = null;
    public static boolean                  isNativeCall      = false;
    public static Object                   mCurrentObject    = null;

    static {
        videoCountsMap = new HashMap<String, Integer>();
        videoCountsMap.put("product1", 1);
        videoCountsMap.put("product2", 2);
        videoCountsMap.put("product3", 3);
        videoCountsMap.put("product4", 4);
        videoCountsMap.put("product5", 5);
        videoCountsMap.put("product6", 6);
    }

    public static native void NativeReward(Object data);
    public static native void NativeFailure(Object data);

    public static void callNativeReward(final Object data){
        if(mHandler != null){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NativeReward(data);
                    mHandler = null;
                }
            }, 500);
        }
    }

    public static void callNativeFailure(final Object data){
        if(mHandler != null){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NativeFailure(data);
                }
            }, 500);
        }
    }

    public static void showRewarded() {
        showRewarded("default reward");
    }

    public static void showRewarded(Object data) {
        mCurrentObject = data;
        int sdkVersion = getSDKVersion();
        switch (sdkVersion) {
            case 3:{
                break;
            }
            case 2:{
                Reflection.invokeMethod("com.solmero.host.MobAssist", "showRewardVideo", null,
                        new Class[] { Object.class }, new Object[] { data });
                break;
            }
            case 1:{
                Reflection.invokeMethod("com.kuaiyouxi.gamepad.sdk.shell.assist.SDKAssist", "showVideoAd", null,
                        new Class[] {  }, new Object[] {  });
                doReward(data);
                break;
            }
        }

    }


    public static void showNativeRewarded(Object data) {
        mHandler = new Handler();
        isNativeCall = true;
        showRewarded(data);
    }

    public static void showInterstitial() {
        getSDKVersion();
    }
    public static void showOtherInterstitial() {
        int sdkVersion = getSDKVersion();
        switch (sdkVersion) {
            case 3:{
                break;
            }
            case 2:{
                Reflection.invokeMethod("com.solmero.host.MobAssist", "showOtherInsert", null,
                        new Class[] { }, new Object[] {});
                break;
            }
            case 1:{
                Reflection.invokeMethod("com.kuaiyouxi.gamepad.sdk.shell.assist.SDKAssist", "showLog", null,
                        new Class[] { }, new Object[] {});
                break;
            }
        }
    }
    public static void showLog() {
        int sdkVersion = getSDKVersion();
        switch (sdkVersion) {
            case 3:{
                break;
            }
            case 2:{
                Reflection.invokeMethod("com.kuaiyouxi.gamepad.sdk.shell.assist.SDKAssist", "showLog", null,
                        new Class[] { }, new Object[] {});
                break;
            }
            case 1:{
                Reflection.invokeMethod("com.kuaiyouxi.gamepad.sdk.shell.assist.SDKAssist", "showLog", null,
                        new Class[] { }, new Object[] {});
                break;
            }
        }
    }

    public static void showRandomLog(int percent) {
        int roll = new Random().nextInt(100);
        if(roll < percent) showLog();
    }


    public static void showFullScreen() {
        int sdkVersion = getSDKVersion();
        switch (sdkVersion) {
            case 3:{
                break;
            }
            case 2:{
                Reflection.invokeMethod("com.solmero.host.MobAssist", "showFullVideo", null,
                        new Class[] { Object.class }, new Object[] { null });
                break;
            }
            case 1:{
                Reflection.invokeMethod("com.kuaiyouxi.gamepad.sdk.shell.assist.SDKAssist", "showLog", null,
                        new Class[] { }, new Object[] {});
                break;
            }
        }
    }

    public static void doReward(Object data) {
        if(mCurrentObject instanceof String){
            doRewardForString((String)mCurrentObject);
        }
        if(isNativeCall){
            callNativeReward(mCurrentObject);
        }
    }

    public static void doFailure(Object data) {
		doReward(data);
    }

    private static void doRewardForString(String data) {

        MaxUnityPlugin.doReward(data);
    }

    private static void doFailureForString(String data) {
        MaxUnityPlugin.doFailed(data);
    }

    private static int getSDKVersion() {
        try {
            Class.forName("com.solmero.bytedancesdk.SDK");
            return 3;
        } catch (ClassNotFoundException e) {
            try {
                Class.forName("com.solmero.host.MobAssist");
                return 2;
            } catch (ClassNotFoundException mobAssistNotFound) {
                mobAssistNotFound.printStackTrace();
                return 1;
            }
        }
    }

    public static Activity getCurrentActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
