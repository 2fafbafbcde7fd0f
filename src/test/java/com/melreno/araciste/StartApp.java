/*
 * Runs the app's launch path as one Robolectric test and reports what it shows. LoginActivity
 * starts from the launcher intent. If it then starts WizardActivity, the wizard is built, its
 * texts are printed and its skip view is clicked. The login screen's texts are printed next, and
 * its whole window is drawn into a bitmap and written out as a PNG. The print helper prints the
 * texts AppTestSupport.collectTexts gathers from a window, in the order it returns them.
 */
package com.melreno.araciste;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melreno.araciste.activities.LoginActivity;
import com.melreno.araciste.activities.WizardActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches LoginActivity as the launcher intent does against the
 * stand-in backend, lets the startup run, prints the texts each screen shows and saves a PNG of
 * the check-user screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        // The wait ends once LoginActivity holds at least one fragment, so the started-intent
        // check below sees what startup chose.
        AppTestSupport.waitUntil(() -> login.getSupportFragmentManager().getFragments().size() > 0);

        Intent next = shadowOf(login).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started; only an intent aimed at WizardActivity enters the intro branch.
        if (next != null && next.getComponent().getClassName().equals(WizardActivity.class.getName())) {
            WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, next).setup().get();
            print("First-run intro", wizard);
            // The screen printed next is the LoginActivity built above, not an activity started by
            // this click.
            wizard.findViewById(R.id.textview_wizard_skip).performClick();
        }
        print("Check-user screen", login);

        View window = login.getWindow().getDecorView();
        // The size comes from the decor view's layout; a zero width or height makes createBitmap
        // throw. NATIVE graphics mode is what lets draw paint real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // mkdirs creates target if it is missing; an existing folder is fine.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG of the window: " + png.getAbsolutePath());
    }

    private static void print(String title, Activity activity) {
        List<String> texts = new ArrayList<>();
        AppTestSupport.collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : texts) System.out.println("  " + text);
    }
}
