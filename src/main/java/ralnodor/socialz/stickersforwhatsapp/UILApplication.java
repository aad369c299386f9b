package ralnodor.socialz.stickersforwhatsapp;

import android.content.Context;

import b.r.a_2;
import b.r.b_2;

import app.sticker.InterstitialAdManager;
import app.sticker.WhatsAppUtils;

public class UILApplication extends b_2
    {
    @Override
    public void attachBaseContext(Context base) {
        // a_2.b(this) runs right after the base context is attached, before onCreate.
        super.attachBaseContext(base);
        a_2.b(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        try {
            // A failure here is logged and startup continues.
            com.facebook.drawee.a.a.b_2.a(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Set before the ad manager starts.
        WhatsAppUtils.appContext=getApplicationContext();
        WhatsAppUtils.setWhatsTypeWithoutAnalytics(1);
        InterstitialAdManager.getInstance().init(getApplicationContext());

    }
}
