/*
 * Sets up process-wide libraries once per process: MultiDex when the base context attaches, then
 * Fresco, the shared WhatsAppUtils context and type, and the interstitial ad manager in onCreate.
 */
package ralnodor.socialz.stickersforwhatsapp;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.sticker.InterstitialAdManager;
import app.sticker.WhatsAppUtils;

public class UILApplication extends MultiDexApplication
    {
    @Override
    public void attachBaseContext(Context base) {
        // MultiDex.install(this) runs right after the base context is attached, before onCreate.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // A Fresco initialisation failure is only printed, so startup continues.
        try {
            Fresco.initialize(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Stored before the ad manager is initialised; the list activity sets it again on each
        // resume.
        WhatsAppUtils.appContext=getApplicationContext();
        WhatsAppUtils.setWhatsTypeWithoutAnalytics(1);
        InterstitialAdManager.getInstance().init(getApplicationContext());

    }
}
