/*
 * Builds one question-and-answer table row. It holds a question EditText made in code, a bold
 * colon label, and an answer area inflated from form_input_qa_item. The answer area is given
 * layout weight 1 so it fills the rest of the row. The delete button removes the row from its
 * parent and makes the parent's only remaining child visible when exactly one is left. Getters
 * return the raw, untrimmed text.
 */
package com.peldefen.keybox.form;

import me.xqs.alib.utils.PixUtil;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import app.util2.RawResourceUtils;

import util.CommonUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.databinding.FormInputQaItemBinding;

/** Qa问题项行 */
public class KInputQaItemRow extends TableRow implements View.OnClickListener {

    public EditText question;
    public EditText answer;

    public KInputQaItemRow(Context context) {
        super(context);
        initView();
    }
    
    public KInputQaItemRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public final void initView() {
        question = new EditText(getContext());
        question.setBackground(null);
        question.setHint(R.string.input_question);
        Resources res = RawResourceUtils.resources;
        question.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.fontEdit));
        question.setTextSize(14);
        // Caps the question at 150 dp converted to pixels; the answer area takes the remaining
        // width through its weight.
        question.setMaxWidth(PixUtil.dp2px(150));
        
        TextView colon = new TextView(getContext());
        int fontSize = 16;
        int hpadding = RawResourceUtils.resources.getDimensionPixelSize(R.dimen.form_label_gap);
        // The colon gets 5 dp of padding on its left and the form_label_gap dimension on its
        // right.
        colon.setPadding(PixUtil.dp2px(5), 0, hpadding, 0);
        colon.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.colorPrimary));
        colon.setTextSize(fontSize);
        colon.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        colon.setText(":");
        
        // Adding order sets the column order: question, colon, then the answer area that inflate
        // appends because it attaches to this row.
        addView(question);
        addView(colon);
        FormInputQaItemBinding binding = FormInputQaItemBinding.inflate(
                LayoutInflater.from(getContext()), this, true);

        View root = binding.rootView;
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        TableRow.LayoutParams params;
        // Reuses the params when they are already TableRow.LayoutParams; otherwise it copies them
        // into new ones so a weight can be set.
        if (layoutParams instanceof TableRow.LayoutParams) {
            params = (TableRow.LayoutParams) layoutParams;
        } else {
            params = new TableRow.LayoutParams(layoutParams);
        }
        // Weight 1 gives this root the width left over after the question and colon, which have no
        // weight set.
        params.weight = 1.0F;
        root.setLayoutParams(params);
        
        answer = binding.answerEdit;
        binding.deleteButton.setOnClickListener(this);
    }
    
    @Override
    public final void onClick(View v) {
        // The parent must be a LinearLayout; a TableLayout qualifies, since it extends
        // LinearLayout.
        LinearLayout parent = (LinearLayout)getParent();
        parent.removeView(this);
        // For example, if the parent held this row and one other child, removing the row leaves
        // that child, which is then made visible.
        if (parent.getChildCount() == 1) {
            parent.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the answer untrimmed; getQuestion does the same.
     */
    public String getAnswer() {
        return answer.getText().toString();
    }
    
    public String getQuestion() {
        return question.getText().toString();
    }
    
    public void setAnswer(CharSequence text) {
        answer.setText(text);
    }
    
    public void setQuestion(CharSequence text) {
        question.setText(text);
    }
}
