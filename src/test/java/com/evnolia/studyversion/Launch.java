package com.evnolia.studyversion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evnolia.studyversion.tools.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the game as a phone would: mvn -q test -Dtest=Launch -Dswipes=LURD
 * Agrees to the agreement, swipes (L, R, U, D), prints the board after each swipe and writes
 * target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(RSplashActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.diy_dialog_msg)).getText());
        System.out.println("Tap 同意");
        dialog.findViewById(R.id.diy_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        print(main, "start");
        for (char c : System.getProperty("swipes", "").toCharArray()) {
            swipe(main, c);
            print(main, "swipe " + c);
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/launch.png");
    }

    /**
     * A swipe (L, R, U or D) of 200 px from the board's centre, as touch events on the screen.
     */
    static void swipe(Activity activity, char direction) {
        View board = activity.findViewById(R.id.gameView);
        int[] at = new int[2];
        board.getLocationInWindow(at);
        float x = at[0] + board.getWidth() / 2f, y = at[1] + board.getHeight() / 2f;
        float dx = direction == 'L' ? -200 : direction == 'R' ? 200 : 0;
        float dy = direction == 'U' ? -200 : direction == 'D' ? 200 : 0;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * The board's values row by row.
     */
    static int[] board(Activity activity) {
        GameView gameView = activity.findViewById(R.id.gameView);
        int[] values = new int[Utils.LINES * Utils.LINES];
        for (int i = 0; i < values.length; i++) {
            values[i] = ((Card) gameView.getChildAt(i)).getNum();
        }
        return values;
    }

    private static void print(Activity activity, String what) {
        int[] values = board(activity);
        System.out.println(what + ": score " + ((TextView) activity.findViewById(R.id.tvScore)).getText()
                + ", best " + ((TextView) activity.findViewById(R.id.tvBestScore)).getText());
        for (int i = 0; i < values.length; i += Utils.LINES) {
            StringBuilder row = new StringBuilder();
            for (int j = i; j < i + Utils.LINES; j++) {
                row.append(String.format("%7d", values[j]));
            }
            System.out.println(row);
        }
    }
}
