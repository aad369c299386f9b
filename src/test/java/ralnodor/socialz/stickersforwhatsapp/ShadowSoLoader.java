/*
 * While this shadow is applied, SoLoader.init ignores its context and flags and only switches
 * SoLoader into test mode.
 */
package ralnodor.socialz.stickersforwhatsapp;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The JVM host has no native library folder for SoLoader to scan, so Fresco's start puts SoLoader
 * in its test mode instead; Fresco.initialize then runs as on a device.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    /**
     * Replaces only the init(Context, int) signature; other overloads run unchanged.
     */
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
