/*
 * Builds an editable list of sub-password rows, each a name and a password, inside a table whose
 * first child is never treated as a row. setData appends rows from existing SubPassword entries.
 * The add-new control appends a blank row only after validateRows passes. getData turns every row
 * from index 1 on back into SubPassword objects. The no-content label is hidden once rows are
 * loaded or the add control is used. binding is set only in initView and every other method reads
 * it, so all of them need inflation to have succeeded.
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

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActPwdAddAndEditIncludeSubpwdBinding;
import com.peldefen.keybox.form.KInputSubPwdItemRow;
import com.peldefen.keybox.form.KPasswordEditText;

import app.log.ErrorReporter;

import app.model.SubPassword;

import input.InputException;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;


public class SubpwdInputViewWrapper extends LinearLayout implements View.OnClickListener{
   public ActPwdAddAndEditIncludeSubpwdBinding binding;

   public SubpwdInputViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      initView(context);
   }

   public SubpwdInputViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initView(context);
   }

   /**
    * Inflates the layout into this view and looks up the three required children in order. id
    * always holds the ID being looked up, so the failure message names the first one missing, and
    * binding stays null in that case.
    */
   public final void initView(Context context) {
      LayoutInflater.from(context).inflate(R.layout.act_pwd_add_and_edit_include_subpwd, this);
      int id = R.id.k_id_add_new;
      TextView addNew = (TextView) ViewBindings.findChildViewById(this, R.id.k_id_add_new);
      if (addNew != null) {
         id = R.id.k_id_layout;
         TableLayout layout = (TableLayout) ViewBindings.findChildViewById(this, R.id.k_id_layout);
         if (layout != null) {
            id = R.id.k_id_no_content;
            TextView noContent = (TextView) ViewBindings.findChildViewById(this, R.id.k_id_no_content);
            if (noContent != null) {
               this.binding = new ActPwdAddAndEditIncludeSubpwdBinding(this, addNew, layout, noContent);
               setOrientation(LinearLayout.VERTICAL);
               binding.addNew.setOnClickListener(this);
               return;
            }
         }
      }
      ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(id)));
   }

   /**
    * Clears the errors on each row it reaches and stops at the first row whose trimmed name or
    * password is null. The name is checked first, so a row missing both reports the name field.
    */
   public final void validateRows() throws InputException {
      android.widget.TableLayout rowsView = binding.layout;
      int count = rowsView.getChildCount();
      if(count>1) {
         // Starts at 1 because child 0 of the table is not a row; with one or no children nothing
         // is checked.
         for(int i=1;i <count;i++) {
            KInputSubPwdItemRow itemRow = (KInputSubPwdItemRow) rowsView.getChildAt(i);
            itemRow.nameInput.setError(null);
            itemRow.passwordEdit.setError(null);
            String name = StrUtil.trim(itemRow.nameInput.getText());
            String password = StrUtil.trim(itemRow.passwordEdit.getText());
            if(name==null || password==null) {//非法
               if(name == null) {
                  throw new InputException(itemRow.nameInput, "用途不能为空");
               }else {
                  throw new InputException(itemRow.passwordEdit, "密码不能为空");
               }
            }
         }
      }
   }

   /**
    * Returns null unless the table has at least one row beyond child 0. For 4 children the array
    * has 3 entries, with k running 0 to 2 while i runs 1 to 3.
    */
   public SubPassword[] getData() {
      android.widget.TableLayout rowsView = binding.layout;
      int count = rowsView.getChildCount();
      if(count>1) {
         int k=0;
         SubPassword subPasswords[] = new SubPassword[count-1];
         for(int i=1;i <count;i++,k++) {
            KInputSubPwdItemRow itemRow = (KInputSubPwdItemRow) rowsView.getChildAt(i);
            SubPassword subPwd = new SubPassword();
            subPwd.key=itemRow.getName();
            subPwd.value=itemRow.getPassword();
            subPasswords[k]=subPwd;
         }
         return subPasswords;
      }
      return null;
   }

   /**
    * A null or empty array adds nothing and leaves the no-content label as it was. Rows are
    * appended after any already in the table.
    */
   public void setData(SubPassword[] arr) {
      if(CommUtil.isEmpty(arr)==false) {
         for(SubPassword subPwd:arr) {
            KInputSubPwdItemRow row = new KInputSubPwdItemRow(getContext());
            row.setName(subPwd.key);
            row.setPassword(subPwd.value);
            binding.layout.addView(row);
         }
         binding.noContent.setVisibility(View.GONE);
      }
   }

   @Override
   public final void onClick(View v) {
      int id = v.getId();
      if(id==R.id.k_id_add_new) {
         // This runs before validation, so the label is hidden even when a row then fails and no
         // row is added.
         if(binding.layout.getChildCount()>0) {
            binding.noContent.setVisibility(View.GONE);
         }
         // On a failing row, that field gets the message as its error and is shaken through
         // AppGlobals, and the click ends without a new row.
         try {
            validateRows();
         }catch (InputException e){
            View view = e.view;
            if (view instanceof EditText) {
               ((EditText) view).setError(e.getMessage());
               com.bumptech.glide.AppGlobals.shake(view);
            } else if (view instanceof KPasswordEditText) {
               KPasswordEditText v2 = (KPasswordEditText) view;
               v2.setError(e.getMessage());
               com.bumptech.glide.AppGlobals.shake(view);
            }
            return;
         }
         KInputSubPwdItemRow row = new KInputSubPwdItemRow(getContext());
         binding.layout.addView(row);
      }
   }
}
