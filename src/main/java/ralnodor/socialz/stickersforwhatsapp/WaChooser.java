/*
 * Handles the callback broadcast that a share chooser sends after the user picks a target, and
 * only logs the chosen component and its package part.
 */
package ralnodor.socialz.stickersforwhatsapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.sticker.AppUtils;

public class WaChooser extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // EXTRA_CHOSEN_COMPONENT exists from API 22, so on older versions nothing is logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            {
                Bundle extras = intent.getExtras();
                String packageName = String.valueOf(
                        extras.get(Intent.EXTRA_CHOSEN_COMPONENT));

                AppUtils.log("App",packageName);

                // Example: the component text ComponentInfo{pkg/.Main} splits at "/" into
                // ComponentInfo{pkg, and the text after the brace gives pkg.
                if (packageName.contains("/")) {
                    String component = packageName.split("/")[0];

                    packageName = component.substring(component.indexOf("{") + 1);

                    AppUtils.log("AppID",packageName);

                }
            }
        }
        catch (Exception e)
        {
            // Missing extras or any parse error is only printed.
            e.printStackTrace();
        }
    }
}
