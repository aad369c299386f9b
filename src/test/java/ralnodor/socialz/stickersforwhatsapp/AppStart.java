/*
 * Drives the app's real start path under Robolectric and hands the resulting screen to other tests
 * as well as to its own test. launch follows the launcher through its pack load to whatever
 * activity it starts. start prints that screen's rows and renders its window to a PNG. launch has
 * to wait on each background task and then drain the main looper, because the next screen is
 * started only once the load's result reaches the main thread.
 */
package ralnodor.socialz.stickersforwhatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.sticker.StickerPackViewHolder;

/**
 * Starts the app in its host, Robolectric: the launcher activity of the manifest (after the
 * Application class), waits for the packs to load, prints the screen it hands over to and writes
 * a picture of it to target/app-start.png. Run it with `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Starts the manifest's launcher activity and returns the screen it opens once the packs are loaded. */
    public static Activity launch() throws Exception {
        // The launcher class is resolved from the manifest's launch intent rather than named, so
        // the path matches what a device starts.
        Context context = RuntimeEnvironment.getApplication();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class), launchIntent).setup().get();
        ((StickerPackListActivity) launcher).listTask.get();
        // listTask.get() blocks until the launcher's pack load finishes; the cast assumes the
        // launcher is the list screen. The result is delivered on the main looper, which is
        // drained here before asking which activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // No started activity means the launcher stayed up, as when a load error is shown, so the
        // launcher itself is returned.
        if (next == null) {
            return launcher;
        }
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // A list screen runs its whitelist check on another task. Waiting on it and idling again
        // leaves the rows bound in their final state.
        if (screen instanceof StickerPackListActivity) {
            ((StickerPackListActivity) screen).detailsTask.get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Title: " + screen.getTitle());
        RecyclerView list = screen.findViewById(R.id.sticker_pack_list);
        if (list != null) {
            for (int i = 0; i < list.getChildCount(); i++) {
                StickerPackViewHolder row = (StickerPackViewHolder) list.getChildViewHolder(list.getChildAt(i));
                System.out.println("Pack: " + row.titleView.getText() + " | " + row.publisherView.getText() + " | "
                        + row.fileSizeView.getText() + " | " + row.imageList.getChildCount() + " previews");
            }
        }
        // The decor view has a size only after setup has laid it out, and createBitmap rejects a
        // zero width or height.
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels depend on the NATIVE graphics mode set on the class; drawing goes into the
        // bitmap, not to a display.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the module root in a Maven run,
        // so the file lands in target.
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
