/*
 * Boots the app once under Robolectric to capture its first screen. ApiServer starts on a free
 * port, the keji.baseUrl property points at it, and then StartActivity is built and set up. The
 * test prints every visible non-empty text of the window and of any open dialog. It then draws
 * both into one bitmap, with the dialog centred over the window, and stops the server.
 */
package com.obvonex.keji;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvonex.keji.ui.activity.login.StartActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/**
 * The start (not a test): the back-end stand-in on loopback, keji.baseUrl pointing at it, then the app from
 * its launcher in its host, Robolectric: App, then StartActivity. Prints the texts the screen shows and saves
 * target/start.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, and baseUrl() then reports the address actually
        // bound.
        ApiServer server = ApiServer.start(0);
        // The property is set before the activity is built, so it is already in place when the app
        // starts.
        System.setProperty("keji.baseUrl", server.baseUrl());
        System.out.println("back end stand-in on " + server.baseUrl());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View screen = start.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog has a window of its own, so its views are not under the activity's decor view.
        // With no dialog, shown is the screen and the same texts print twice.
        View shown = dialog == null ? screen : dialog.getWindow().getDecorView();
        printTexts(screen);
        printTexts(shown);
        // The image takes the decor view's size after setup. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (shown != screen) {
            // Centres the dialog over the screen. For example, a 1080 by 1920 screen and a 900 by
            // 600 dialog shift the canvas by 90 and 660.
            canvas.translate((screen.getWidth() - shown.getWidth()) / 2f, (screen.getHeight() - shown.getHeight()) / 2f);
            shown.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
        server.stop();
    }

    private static void printTexts(View view) {
        // A TextView prints only when shown and non-empty, and groups recurse in child order. So
        // hidden views and empty labels are skipped, and nested texts print in layout order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
