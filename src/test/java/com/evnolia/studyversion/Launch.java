/*
 * Drives the app under Robolectric from its launcher screen, through the consent dialog, and into
 * the game. It then replays the swipes given in the swipes system property and prints the score,
 * best score and 4x4 board after each step. Last, it saves a PNG of the game window. Robolectric's
 * main looper does not run posted work by itself, so idle advances its clock between steps to let
 * delayed and posted tasks run. The static helpers read the views or Robolectric's captured log.
 */
package com.evnolia.studyversion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: mvn -q test -Dtest=Launch -Dswipes=LURD (L left, R right, U up, D down).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Uses the launch intent of the app's own package, as a home-screen tap would.
        Activity splash = Robolectric.buildActivity(RSplashActivity.class, RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage(app)).setup().get();
        // Gives posted work 200 ms to show the dialog before getLatestDialog reads it.
        idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println(((TextView) dialog.findViewById(R.id.diy_dialog_msg)).getText() + "\nTap 同意");
        dialog.findViewById(R.id.diy_dialog_ok).performClick();
        // Gives the splash screen 2000 ms after consent to start its next activity.
        idle(2000);
        // Robolectric records an activity start but does not perform it, so the game is built from
        // the recorded intent.
        Activity game = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        print(game, "start");
        // An unset property gives no swipes; a character other than L, R, U or D leaves dx and dy
        // at 0, so it acts as a tap at the centre.
        for (char c : System.getProperty("swipes", "").toCharArray()) {
            swipe(game, c);
            print(game, "swipe " + c);
        }
        View screen = game.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/launch.png");
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Touch events on the screen for a 200 px swipe from the board's centre.
     */
    static void swipe(Activity activity, char direction) {
        View board = activity.findViewById(R.id.gameView);
        int[] at = new int[2];
        board.getLocationInWindow(at);
        // The centre is in window coordinates: a 1080x1080 board at (0, 300) gives (540, 840), and
        // a U swipe ends at (540, 640).
        float x = at[0] + board.getWidth() / 2f, y = at[1] + board.getHeight() / 2f;
        float dx = direction == 'L' ? -200 : direction == 'R' ? 200 : 0;
        float dy = direction == 'U' ? -200 : direction == 'D' ? 200 : 0;
        long now = SystemClock.uptimeMillis();
        // The down, half-way move and up events share one down time and are spaced 50 ms apart;
        // idle then lets work posted by the gesture run.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle(300);
    }

    /**
     * Reads the game view's first 16 children as Cards, in child order, and throws
     * ClassCastException if any is not a Card.
     */
    static int[] board(Activity activity) {
        GameView gameView = activity.findViewById(R.id.gameView);
        int[] values = new int[16];
        for (int i = 0; i < 16; i++) {
            values[i] = ((Card) gameView.getChildAt(i)).getNum();
        }
        return values;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts the messages logged under the tag that begin with start; for example,
     * logs("VivoAdManager", "init") counts calls to the init of the stub.
     */
    static long logs(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(start)).count();
    }

    private static void print(Activity activity, String what) {
        System.out.println(what + ": score " + text(activity, R.id.tvScore) + ", best " + text(activity, R.id.tvBestScore));
        int[] values = board(activity);
        for (int i = 0; i < 16; i++) {
            // Each value is right-aligned in seven columns, and every fourth value ends its row.
            System.out.printf(i % 4 == 3 ? "%7d%n" : "%7d", values[i]);
        }
    }
}
