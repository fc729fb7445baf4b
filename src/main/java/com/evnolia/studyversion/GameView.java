package com.evnolia.studyversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridLayout;

import com.evnolia.studyversion.tools.Configuration;
import com.evnolia.studyversion.tools.DataUtil;
import com.evnolia.studyversion.tools.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The board: Utils.LINES x Utils.LINES Cards, row by row, moved by swipes.
 */
public class GameView extends GridLayout {

    /**
     * Undo keeps at most this many moves.
     */
    private static final int MAX_HISTORY = 15;
    /**
     * A swipe shorter than this, in pixels, moves nothing.
     */
    private static final int MIN_SWIPE = 5;

    /**
     * The board and score before each move, oldest first: the values row by row, then the score.
     */
    public List<int[]> historys = new ArrayList<int[]>();
    private final Card[][] cardsMap = new Card[Utils.LINES][Utils.LINES];
    private final Random random = new Random();
    private ToneGenerator toneGenerator;
    private float startX, startY;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the cards. They are laid out, and the game restored or started, once the view has
     * its size.
     */
    public void initGameView() {
        setColumnCount(Utils.LINES);
        for (int y = 0; y < Utils.LINES; y++) {
            for (int x = 0; x < Utils.LINES; x++) {
                cardsMap[x][y] = new Card(getContext());
            }
        }
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 50);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each card draws 10 px in from its top left corner, so 10 px are left at the far side.
        int cardWidth = (Math.min(w, h) - 10) / Utils.LINES;
        removeAllViews();
        for (int y = 0; y < Utils.LINES; y++) {
            for (int x = 0; x < Utils.LINES; x++) {
                addView(cardsMap[x][y], cardWidth, cardWidth);
            }
        }
        MainActivity.getMainActivity().setCardWidth(cardWidth);
        if (oldw == 0) {
            int[] saved = DataUtil.loadMap(getContext());
            if (saved != null) {
                setState(saved);
            } else {
                startGame();
            }
        }
    }

    public void startGame() {
        MainActivity.getMainActivity().clearScore();
        for (Card[] column : cardsMap) {
            for (Card card : column) {
                card.setNum(0);
            }
        }
        historys.clear();
        addRandomNum();
        addRandomNum();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates, since MainActivity hands on touches in its own coordinates.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float offsetX = event.getRawX() - startX;
                float offsetY = event.getRawY() - startY;
                if (Math.abs(offsetX) > Math.abs(offsetY)) {
                    if (Math.abs(offsetX) > MIN_SWIPE) {
                        move(offsetX < 0 ? -1 : 1, 0);
                    }
                } else if (Math.abs(offsetY) > MIN_SWIPE) {
                    move(0, offsetY < 0 ? -1 : 1);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Column (d = dx) or row (d = dy) of the j-th cell of line i, counted from the side the tiles
     * move to.
     */
    private int cell(int i, int j, int d) {
        return d == 0 ? i : d < 0 ? j : Utils.LINES - 1 - j;
    }

    /**
     * Slides every tile one way (dx or dy is -1 or 1). Two equal tiles merge into their sum, each
     * tile at most once per move.
     */
    private void move(int dx, int dy) {
        int[] before = getState();
        AnimLayer animLayer = MainActivity.getMainActivity().getAnimLayer();
        boolean moved = false;
        for (int i = 0; i < Utils.LINES; i++) {
            int[] values = new int[Utils.LINES];
            int count = 0;
            boolean canMerge = false;
            for (int j = 0; j < Utils.LINES; j++) {
                int num = cardsMap[cell(i, j, dx)][cell(i, j, dy)].getNum();
                if (num == 0) {
                    continue;
                }
                if (canMerge && values[count - 1] == num) {
                    values[count - 1] = num * 2;
                    MainActivity.getMainActivity().addScore(num * 2);
                    canMerge = false;
                } else {
                    values[count++] = num;
                    canMerge = true;
                }
                if (j != count - 1) {
                    animLayer.createMoveAnim(cardsMap[cell(i, j, dx)][cell(i, j, dy)],
                            cell(i, j, dx), cell(i, count - 1, dx), cell(i, j, dy), cell(i, count - 1, dy));
                    moved = true;
                }
            }
            for (int j = 0; j < Utils.LINES; j++) {
                cardsMap[cell(i, j, dx)][cell(i, j, dy)].setNum(values[j]);
            }
        }
        if (moved) {
            historys.add(before);
            if (historys.size() > MAX_HISTORY) {
                historys.remove(0);
            }
            addRandomNum();
            if (Configuration.sound == 0) {
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 80);
            }
        }
        checkComplete();
    }

    /**
     * Puts a 2, or one time in ten a 4, in a random empty cell.
     */
    private void addRandomNum() {
        List<Integer> empty = new ArrayList<Integer>();
        for (int i = 0; i < Utils.LINES * Utils.LINES; i++) {
            if (cardsMap[i % Utils.LINES][i / Utils.LINES].getNum() == 0) {
                empty.add(i);
            }
        }
        if (empty.isEmpty()) {
            return;
        }
        int i = empty.get(random.nextInt(empty.size()));
        Card card = cardsMap[i % Utils.LINES][i / Utils.LINES];
        card.setNum(random.nextInt(10) == 0 ? 4 : 2);
        MainActivity.getMainActivity().getAnimLayer().createScaleTo1(card, i % Utils.LINES, i / Utils.LINES);
    }

    /**
     * Ends the game when no cell is empty and no two neighbours are equal.
     */
    private void checkComplete() {
        for (int y = 0; y < Utils.LINES; y++) {
            for (int x = 0; x < Utils.LINES; x++) {
                if (cardsMap[x][y].getNum() == 0
                        || (x > 0 && cardsMap[x][y].equals(cardsMap[x - 1][y]))
                        || (y > 0 && cardsMap[x][y].equals(cardsMap[x][y - 1]))) {
                    return;
                }
            }
        }
        MainActivity.getMainActivity().showOrLoadInterstitialAd();
        new AlertDialog.Builder(getContext()).setTitle("游戏结束").setCancelable(false)
                .setPositiveButton("重新开始", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Constansts.setFullScreen(MainActivity.getMainActivity());
                        clearData();
                        startGame();
                    }
                }).show();
    }

    public void undo() {
        setState(historys.remove(historys.size() - 1));
    }

    public void clearData() {
        historys.clear();
        DataUtil.clearMap(getContext());
    }

    public void saveMap() {
        DataUtil.saveMap(getContext(), getState());
    }

    private int[] getState() {
        int[] state = new int[Utils.LINES * Utils.LINES + 1];
        for (int i = 0; i < Utils.LINES * Utils.LINES; i++) {
            state[i] = cardsMap[i % Utils.LINES][i / Utils.LINES].getNum();
        }
        state[Utils.LINES * Utils.LINES] = MainActivity.getMainActivity().getScore();
        return state;
    }

    private void setState(int[] state) {
        for (int i = 0; i < Utils.LINES * Utils.LINES; i++) {
            cardsMap[i % Utils.LINES][i / Utils.LINES].setNum(state[i]);
        }
        MainActivity.getMainActivity().showScore(state[Utils.LINES * Utils.LINES]);
    }
}
