/*
 * Renders the launcher activity to PNG files for a visual check. It starts the web service server
 * and builds Main on the configured 360x640 dp xhdpi screen. Native graphics mode makes drawing
 * produce real pixels. The decor view, plus any dialog still showing on top, is written into the
 * target directory.
 */
package eu.belnelia.hangman;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.WebServiceStandIn;

/**
 * The README's start command: starts the web service stand-in, launches the launcher activity on
 * a phone-sized screen and writes target/screen-main.png, and target/screen-dialog.png for a
 * dialog shown on top.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        // Started before Main so requests the app makes at launch get answers.
        WebServiceStandIn.start();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        AppTestSupport.settle();
        write(main.getWindow().getDecorView(), "screen-main.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still open is drawn, because the latest dialog may already have
        // been dismissed.
        if (dialog != null && dialog.isShowing()) {
            write(dialog.getWindow().getDecorView(), "screen-dialog.png");
        }
    }

    private static void write(View view, String name) throws Exception {
        // Math.max(1, ...) keeps the bitmap at least 1x1, since createBitmap rejects a zero width
        // or height, for example from a view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target must already exist. The quality
        // value 100 has no effect for lossless PNG.
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
