/*
 * One grid tile, built as a FrameLayout that holds a translucent backing view with a centred bold
 * label stacked over it. The value passed to setNum picks both the label's background colour and
 * its text from Configuration.items, and clone and equals look only at that value. The constructor
 * ends with setNum(0), so a new tile shows no text on a transparent label.
 */
package com.evnolia.studyversion;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnolia.studyversion.tools.Configuration;
import com.evnolia.studyversion.tools.Utils;

public class Card extends FrameLayout {

    private int num = 0;
    private TextView label;
    private View background;

    public Card(Context context) {
        super(context);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        background = new View(getContext());
        // Both children get 10-pixel left and top margins and none on the right or bottom, so the
        // tile is inset on its left and top edges only.
        lp.setMargins(10, 10, 0, 0);
        background.setBackgroundColor(0x33ffffff);

        // Added first, so it is drawn beneath the label.
        addView(background, lp);

        label = new TextView(getContext());
        label.setTextSize(Utils.TABSIZE);
        label.setTextColor(0xFF696969);
        label.getPaint().setFakeBoldText(true);
        label.setGravity(Gravity.CENTER);

        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp1.setMargins(10, 10, 0, 0);

        addView(label, lp1);
        // Must come after label is created, because setNum writes to it.
        setNum(0);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
        // Zero and negative values clear the text. A negative value matches no case below, so the
        // label keeps whatever background it already had.
        if (num <= 0) {
            label.setText("");
        }

        // Each power of two from 2 to 131072 maps to the item index one below its exponent: 8 is
        // 2^3, so it shows items[2]. A positive value not in this list changes neither the text
        // nor the colour.
        switch (num) {
            case 0:
                label.setBackgroundColor(0);
                break;
            case 2:
                label.setBackgroundColor(0xffeee4da);
                label.setText(Configuration.items[0]);
                break;
            case 4:
                label.setBackgroundColor(0xffede0c8);
                label.setText(Configuration.items[1]);
                break;
            case 8:
                label.setBackgroundColor(0xfff2b179);
                label.setText(Configuration.items[2]);
                break;
            case 16:
                label.setBackgroundColor(0xFFf59563);
                label.setText(Configuration.items[3]);
                break;
            case 32:
                label.setBackgroundColor(0xFFf67c5f);
                label.setText(Configuration.items[4]);
                break;
            case 64:
                label.setBackgroundColor(0xFFf65e3b);
                label.setText(Configuration.items[5]);
                break;
            case 128:
                label.setBackgroundColor(0xffedcf72);
                label.setText(Configuration.items[6]);
                break;
            case 256:
                label.setBackgroundColor(0xffedcc61);
                label.setText(Configuration.items[7]);
                break;
            case 512:
                label.setBackgroundColor(0xffedc850);
                label.setText(Configuration.items[8]);
                break;
            case 1024:
                label.setBackgroundColor(0xffedc53f);
                label.setText(Configuration.items[9]);
                break;
            // From 2048 upward, every value uses this same background and differs only in text.
            case 2048:
                label.setBackgroundColor(0xffedc22e);
                label.setText(Configuration.items[10]);
                break;
            case 4096:
                label.setBackgroundColor(0xffedc22e);
                label.setText(Configuration.items[11]);
                break;
            case 8192:
                label.setBackgroundColor(0xffedc22e);
                label.setText(Configuration.items[12]);
                break;
            case 16384:
                label.setBackgroundColor(0xffedc22e);
                label.setText(Configuration.items[13]);
                break;
            case 32768:
                label.setBackgroundColor(0xffedc22e);
                label.setText(Configuration.items[14]);
                break;
            case 65536:
                label.setBackgroundColor(0xffedc22e);
                label.setText(Configuration.items[15]);
                break;
            case 131072:
                label.setBackgroundColor(0xffedc22e);
                label.setText(Configuration.items[16]);
                break;
        }

        // Asks for a new layout pass so the changed text is measured again.
        requestLayout();
    }

    /**
     * Compares only the stored values. Because it takes a Card parameter, it overloads
     * Object.equals rather than overriding it.
     */
    public boolean equals(Card o) {
        return getNum() == o.getNum();
    }

    @Override
    protected Card clone() {
        // Builds a new tile in the same context instead of calling super.clone, so only the value
        // carries over and the copy has no parent.
        Card ca = new Card(getContext());
        ca.setNum(getNum());
        return ca;
    }

    public TextView getLabel() {
        return label;
    }
}
