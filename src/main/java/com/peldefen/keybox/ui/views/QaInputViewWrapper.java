/*
 * Editable list of question and answer rows. The table's child 0 is not a data row, so validation
 * and getData start at index 1. Clicking add-new first validates the existing rows and appends a
 * new empty KInputQaItemRow only if every row has both fields filled. getData turns the rows into
 * an Extra[], and setData pre-fills rows from one.
 */
package com.peldefen.keybox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import input.InputException;
import app.log.ErrorReporter;
import app.model.Extra;

import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActPwdAddAndEditIncludeQaBinding;
import com.peldefen.keybox.form.KInputQaItemRow;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;

public class QaInputViewWrapper extends LinearLayout implements View.OnClickListener {
    public ActPwdAddAndEditIncludeQaBinding binding;

    public QaInputViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    public QaInputViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.act_pwd_add_and_edit_include_qa, this);

        // the id of the view that is looked up last; reported if it is missing
        int id = R.id.k_id_add_new;
        // As in the other views, id tracks the next expected view, so the failure report names the
        // first one missing.
        TextView addNew = ViewBindings.findChildViewById(this, R.id.k_id_add_new);
        if (addNew != null) {
            id = R.id.k_id_layout;
            TableLayout layout = ViewBindings.findChildViewById(this, R.id.k_id_layout);
            if (layout != null) {
                id = R.id.k_id_no_content;
                TextView noContent = ViewBindings.findChildViewById(this, R.id.k_id_no_content);
                if (noContent != null) {
                    this.binding = new ActPwdAddAndEditIncludeQaBinding(this, addNew, layout, noContent);

                    // Orientation and the click listener are set only when all three views were
                    // found.
                    setOrientation(LinearLayout.VERTICAL);

                    binding.kIdAddNew.setOnClickListener(this);
                    return;
                }
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }

    /**
     * For each row, old errors are cleared, then a null trimmed question or answer raises
     * InputException with error_empty; the question is checked first, and checking stops at the
     * first failing row.
     */
    public final void validateRows() throws InputException {
        int cnt = binding.kIdLayout.getChildCount();
        if (cnt > 1) {
            //校验每一行
            for (int i = 1; i < cnt; ++i) {
                // Assumes every child from index 1 on is a KInputQaItemRow; any other view there
                // would throw ClassCastException.
                KInputQaItemRow child = (KInputQaItemRow) binding.kIdLayout.getChildAt(i);

                //not null
                child.question.setError(null);
                child.answer.setError(null);
                String question = StrUtil.trim(child.question.getText());
                String answer = StrUtil.trim(child.answer.getText());
                if (question == null || answer == null) {
                    if (question == null)
                        throw new InputException(child.question, R.string.error_empty);
                    else
                        throw new InputException(child.answer, R.string.error_empty);
                }
            }
        }
    }

    /**
     * Five children give an Extra[4], with row i stored at index i - 1; with only child 0 the
     * result is null rather than an empty array. Values are not validated here.
     */
    public Extra[] getData() {
        int cnt = binding.kIdLayout.getChildCount();
        if (cnt > 1) {
            Extra[] qas = new Extra[cnt - 1];
            for (int i = 1; i < cnt; ++i) { //第0个不算
                KInputQaItemRow child = (KInputQaItemRow) binding.kIdLayout.getChildAt(i);
                Extra qa = new Extra();
                qa.key = (child.getQuestion());
                qa.value = (child.getAnswer());
                qas[i - 1] = qa;
            }
            return qas;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.k_id_add_new) {
            int cnt = binding.kIdLayout.getChildCount();
            // The empty-state text is hidden as soon as the table has any child, before
            // validation, so it stays hidden even if validation then refuses to add a row.
            if (cnt > 0) {
                binding.kIdNoContent.setVisibility(View.GONE);
            }

            try {
                validateRows();
            } catch (InputException e) {
                // Only EditText fields get the error message and shake; for any other view the
                // click ends with no visible feedback.
                View errv = e.view;
                if (errv instanceof EditText) {
                    ((EditText) errv).setError(e.getMessage());
                    AppGlobals.shake(errv);
                }
                return;
            }

            // 添加一行
            KInputQaItemRow view = new KInputQaItemRow(getContext());
            // The new row starts empty, so the next add-new click will reject it until both fields
            // are filled.
            binding.kIdLayout.addView(view);
            return;
        }
    }

    /**
     * Appends rows after any already present without validating them; when CommUtil.isEmpty
     * reports the array empty, the table and empty-state text are left unchanged.
     */
    public void setData(Extra[] qas) {
        if (!CommUtil.isEmpty(qas)) {
            for (Extra qa : qas) {
                KInputQaItemRow r = new KInputQaItemRow(getContext());
                r.setQuestion(qa.key);
                r.setAnswer(qa.value);
                binding.kIdLayout.addView(r);
            }
            binding.kIdNoContent.setVisibility(GONE);
        }
    }

}
