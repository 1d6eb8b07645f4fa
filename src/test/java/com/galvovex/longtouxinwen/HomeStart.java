/*
 * Starts the home screen, settles until its requests have answered, then walks the decor view
 * depth-first and draws it into a bitmap the size of the window. The native graphics mode set on
 * AppTest makes the drawing produce real pixels.
 */
package com.galvovex.longtouxinwen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.longtouxinwen.home.ui.HomeActivity;

import org.junit.Test;

import java.io.FileOutputStream;

/**
 * The app's start (not a test): runs HomeActivity under Robolectric with the stand-in news server,
 * prints the texts the screen shows and saves it as target/home.png.
 */
public class HomeStart extends AppTest {
    @Test
    public void run() throws Exception {
        HomeActivity home = startHome();
        settle();
        View screen = home.getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist, which fails the run.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the screen as target/home.png");
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
