/*
 * Robolectric tests of the game screen. start() saves a 17-value state before building
 * MainActivity, so GameView loads that board when it is first sized instead of dealing a new one.
 * Swipes go through Launch.swipe, results are read back with Launch.board and Launch.text, and
 * cell() maps a swipe direction onto board indices.
 */
package com.evnolia.studyversion;

import static com.evnolia.studyversion.Launch.board;
import static com.evnolia.studyversion.Launch.swipe;
import static com.evnolia.studyversion.Launch.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.evnolia.studyversion.tools.Configuration;
import com.evnolia.studyversion.tools.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.Arrays;

/**
 * The game screen: play, score, new game, sound, undo, keeping the game and full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * The game screen on a saved board (16 values row by row, then the score), if one is given.
     */
    private static ActivityController<MainActivity> start(int... state) {
        if (state.length > 0) {
            // Saved before the activity exists, since GameView reads the saved board only on its
            // first size change, when the old width is 0.
            DataUtil.saveMap(RuntimeEnvironment.getApplication(), state);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void tap(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Launch.idle(0);
    }

    private static long tiles(int[] board) {
        // Counts non-empty cells, which is how these tests see whether a tile was dealt.
        return Arrays.stream(board).filter(n -> n != 0).count();
    }

    /**
     * Board index of the j-th cell of line i, counted from the side the swipe moves to.
     */
    private static int cell(char direction, int i, int j) {
        int k = direction == 'L' || direction == 'U' ? j : 3 - j;
        return direction == 'L' || direction == 'R' ? i * 4 + k : k * 4 + i;
    }

    @Test
    public void swipesMergeEachTileOnceInEveryDirection() {
        for (char direction : "LRUD".toCharArray()) {
            int[] state = new int[17];
            int[][] lines = {{2, 2, 2, 2}, {4, 4, 8, 0}};
            for (int j = 0; j < 4; j++) {
                state[cell(direction, 0, j)] = lines[0][j];
                state[cell(direction, 1, j)] = lines[1][j];
            }
            // Merging 2 2 2 2 adds 4 + 4 and 4 4 8 0 adds 8, taking the score from 10 to 26. Each
            // tile merges once, leaving 4 4 and 8 8 rather than 8 or 16, and the tile dealt
            // afterwards makes five tiles.
            state[16] = 10;
            // Level names are checked only on the down swipe; type is static, so it is reset to 0
            // after the loop.
            Configuration.type = direction == 'D' ? 1 : 0;
            MainActivity activity = start(state).get();
            swipe(activity, direction);
            int[] board = board(activity);
            int[] merged = {board[cell(direction, 0, 0)], board[cell(direction, 0, 1)],
                    board[cell(direction, 1, 0)], board[cell(direction, 1, 1)]};
            assertArrayEquals("" + direction, new int[]{4, 4, 8, 8}, merged);
            assertEquals(5, tiles(board));
            assertEquals("26", text(activity, R.id.tvScore));
            GameView gameView = activity.findViewById(R.id.gameView);
            assertEquals(direction == 'D' ? "秀才" : "4",
                    ((Card) gameView.getChildAt(cell(direction, 0, 0))).getLabel().getText().toString());
        }
        Configuration.type = 0;
    }

    @Test
    public void nothingMovedMeansNoTileNoHistoryNoSound() {
        int[] state = new int[17];
        // A 2 and then a 4 already sit at the left of the top row, so a left swipe moves nothing:
        // no tile is dealt, no history is kept and no tone plays.
        state[0] = 2;
        state[1] = 4;
        MainActivity activity = start(state).get();
        swipe(activity, 'L');
        assertArrayEquals(Arrays.copyOf(state, 16), board(activity));
        assertEquals(0, ((GameView) activity.findViewById(R.id.gameView)).historys.size());
        assertEquals(0, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void gameEndsOnlyWhenNoMergeIsLeft() {
        int[] state = new int[17];
        for (int i = 0; i < 16; i++) {
            // A checkerboard of 2 and 4, so no two neighbours are equal.
            state[i] = (i / 4 + i % 4) % 2 == 0 ? 2 : 4;
        }
        int[] mergeable = state.clone();
        // Indices 11 and 15 are the last cells of the third and fourth rows: equal neighbours in a
        // column, so the left swipe changes nothing, yet the game goes on.
        mergeable[11] = 8;
        mergeable[15] = 8;
        swipe(start(mergeable).get(), 'L');
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity activity = start(state).get();
        swipe(activity, 'L');
        assertEquals("游戏结束", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(1, Launch.logs("UnifiedVivoInterstitialAd", "showAd"));
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, tiles(board(activity)));
    }

    @Test
    public void bestScoreIsRaisedOnlyWhenBeatenAndKeptPerGridSize() {
        // The best score is 100 for 4 lines. Merging 2 + 2 from 90 gives 94, below the best; from
        // 98 it gives 102, which replaces the best, while the 5-line best stays 0.
        DataUtil.saveTopScore(RuntimeEnvironment.getApplication(), 100, 4);
        int[] state = new int[17];
        state[0] = 2;
        state[1] = 2;
        state[16] = 90;
        MainActivity activity = start(state).get();
        swipe(activity, 'L');
        assertEquals("94", text(activity, R.id.tvScore));
        assertEquals("100", text(activity, R.id.tvBestScore));
        state[16] = 98;
        activity = start(state).get();
        swipe(activity, 'L');
        assertEquals("102", text(activity, R.id.tvBestScore));
        assertEquals(0, DataUtil.loadTopScore(activity, 5));
    }

    @Test
    public void newGameClearsOnlyWhenConfirmed() {
        int[] state = new int[17];
        state[0] = 8;
        state[16] = 30;
        MainActivity activity = start(state).get();
        View decor = activity.getWindow().getDecorView();
        activity.findViewById(R.id.btnNewGame).performClick();
        // Full screen is cleared here, so the check below shows that the neutral choice restores
        // it and keeps the board.
        decor.setSystemUiVisibility(0);
        tap(AlertDialog.BUTTON_NEUTRAL);
        assertArrayEquals(Arrays.copyOf(state, 16), board(activity));
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        activity.findViewById(R.id.btnNewGame).performClick();
        // Confirming deals a new board, zeroes the score and drops the saved board.
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, tiles(board(activity)));
        assertEquals("0", text(activity, R.id.tvScore));
        assertNull(DataUtil.loadMap(activity));
    }

    @Test
    public void soundSwitchTogglesOnlyZeroAndOneAndIsKept() {
        MainActivity activity = start().get();
        View sound = activity.findViewById(R.id.main_soundButton);
        assertEquals(R.drawable.sound_on1, shadowOf(sound.getBackground()).getCreatedFromResId());
        sound.performClick();
        assertEquals("音效关", ShadowToast.getTextOfLatestToast());

        // A new screen still shows sound off, so the setting outlives the activity. With sound
        // off, the right swipe moves the 2 but plays no tone.
        activity = start(2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0).get();
        sound = activity.findViewById(R.id.main_soundButton);
        assertEquals(R.drawable.sound_off1, shadowOf(sound.getBackground()).getCreatedFromResId());
        swipe(activity, 'R');
        assertEquals(0, ShadowToneGenerator.getPlayedTones().size());
        sound.performClick();
        swipe(activity, 'L');
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

        // A stored 2 is outside 0 and 1, and the click must leave it unchanged.
        DataUtil.saveSound(activity, 2);
        start().get().findViewById(R.id.main_soundButton).performClick();
        assertEquals(2, DataUtil.loadSound(activity));
    }

    @Test
    public void videoUnlocksUndoOfUpToFifteenMoves() {
        MainActivity activity = start().get();
        Launch.idle(0);
        View undo = activity.findViewById(R.id.main_feedbackButton);
        undo.performClick();
        assertEquals("观看视频即可解锁撤销功能", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // After the positive choice on the offer, the next undo click shows the 15-step note
        // instead of the offer.
        tap(AlertDialog.BUTTON_POSITIVE);
        undo.performClick();
        assertEquals("注意：最高可撤销15步，重新进入游戏后，之前记录不允许撤销",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        int[][] before = new int[16][];
        String[] scores = new String[16];
        // Cycles left, up, right and down until 16 swipes have changed the board, giving up after
        // 200, and keeps the board and score from before each one.
        for (int i = 0, moves = 0; moves < 16 && i < 200; i++) {
            int[] board = board(activity);
            String score = text(activity, R.id.tvScore);
            swipe(activity, "LURD".charAt(i % 4));
            if (!Arrays.equals(board, board(activity))) {
                before[moves] = board;
                scores[moves++] = score;
            }
        }
        // History holds only the last 15 moves, so undo restores before[15] down to before[1]; the
        // first move's board has been dropped, and the history ends empty.
        for (int i = 15; i >= 1; i--) {
            undo.performClick();
            assertArrayEquals(before[i], board(activity));
            assertEquals(scores[i], text(activity, R.id.tvScore));
        }
        assertEquals(0, ((GameView) activity.findViewById(R.id.gameView)).historys.size());
    }

    @Test
    public void boardAndScoreComeBackAfterPause() {
        ActivityController<MainActivity> first = start();
        swipe(first.get(), 'L');
        swipe(first.get(), 'U');
        int[] board = board(first.get());
        String score = text(first.get(), R.id.tvScore);
        // Pausing, stopping and destroying the first screen must leave its board saved for the
        // next one.
        first.pause().stop().destroy();

        MainActivity next = start().get();
        assertArrayEquals(board, board(next));
        assertEquals(score, text(next, R.id.tvScore));
        // A restored game starts with no undo history.
        assertEquals(0, ((GameView) next.findViewById(R.id.gameView)).historys.size());
    }

    @Test
    public void fullScreenOnResumeAndTouch() {
        MainActivity activity = start().get();
        View decor = activity.getWindow().getDecorView();
        int full = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(full, decor.getSystemUiVisibility() & full);
        // The flags are cleared, and a swipe alone must bring both back.
        decor.setSystemUiVisibility(0);
        swipe(activity, 'L');
        assertEquals(full, decor.getSystemUiVisibility() & full);
    }
}
