/*
 * One removable row in a list of question-and-answer pairs. init builds a single-line question
 * EditText and a bold colon in code, adds them to the row, then appends the form_input_qa_item
 * layout, which supplies the answer field and a delete button. Callers read and write the pair
 * through the getters and setters and call validate before using them. validate marks each empty
 * field with an error and a shake animation and returns true only when both fields have text. The
 * delete button removes the row from its LinearLayout parent.
 */
package com.peldefen.keybox.form;

import me.jzn.alib.utils.UIUtil;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peldefen.keybox.R;
import me.jzn.alib.utils.ResUtil;
import me.xqs.alib.utils.PixUtil;
import android.text.TextUtils;





/**
 * 问题和答案的输入控件
 *
 */

public class KInputQaItemFrame extends TableRow implements View.OnClickListener {
    /**
     * Both fields are public and are assigned in init, so they are non-null once either
     * constructor has returned.
     */
    public EditText questionEdit;
    public EditText answerEdit;

    public KInputQaItemFrame(Context context) {
        super(context);
        init();
    }

    public KInputQaItemFrame(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        questionEdit = new EditText(this.getContext());
        questionEdit.setBackground(null);
        questionEdit.setHint(R.string.input_question);
        questionEdit.setSingleLine();
        questionEdit.setTextColor(ResUtil.getColor(R.color.fontEdit));
        questionEdit.setTextSize(14);

        TextView questionTv = new TextView(getContext());
        // The colon gets 5dp of padding on the left and the form_label_gap dimension on the right,
        // separating the question from the answer.
        int px = PixUtil.dp2px(5);
        questionTv.setPadding(px, 0, ResUtil.getDimen(R.dimen.form_label_gap), 0);
        questionTv.setTextColor(ResUtil.getColor(R.color.colorPrimary));
        questionTv.setTextSize(16);
        questionTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        questionTv.setText(":");

        // The question and the colon are added before inflation, so they come first in the row,
        // followed by the inflated answer field and delete button.
        this.addView(questionEdit);
        this.addView(questionTv);

        LayoutInflater.from(getContext()).inflate(R.layout.form_input_qa_item, this, true);

        answerEdit = findViewById(R.id.k_id_answer);

        ImageButton delBtn = findViewById(R.id.k_id_delete);
        // Only the delete button is registered, so onClick does not need to check which view it
        // receives.
        delBtn.setOnClickListener(this);
    }

    public String getAnswer() {
        return answerEdit.getText().toString();
    }

    public String getQuestion() {
        return questionEdit.getText().toString();
    }

    public void setAnswer(CharSequence text) {
        answerEdit.setText(text);
    }

    public void setQuestion(CharSequence text) {
        questionEdit.setText(text);
    }


    public final boolean validate() {
        boolean ok = true;
        Editable name = questionEdit.getText();
        Editable pwd = answerEdit.getText();


        // TextUtils.isEmpty is true for null or zero length; a question that is only spaces
        // passes.
        if (TextUtils.isEmpty(name)) {
            questionEdit.setText(null);
            questionEdit.setError(ResUtil.getString(R.string.error_empty));
            UIUtil.shake(questionEdit);
            ok = false;
        }

        // Each field is checked on its own, so when both are empty both show errors rather than
        // stopping at the first.
        if (TextUtils.isEmpty(pwd)) {
            answerEdit.setText(null);
            answerEdit.setError(ResUtil.getString(R.string.error_empty));
            UIUtil.shake(answerEdit);
            ok = false;
        }

        return ok;
    }

    @Override
    public final void onClick(View v) {
        // The row must sit directly in a LinearLayout, or this cast throws ClassCastException.
        LinearLayout parent = (LinearLayout) this.getParent();
        parent.removeView(this);
        // When the parent is left with one child, that child is made visible again.
        if (parent.getChildCount() == 1) {
            parent.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

}
