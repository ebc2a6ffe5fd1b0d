/*
 * Screen for entering a recharge amount. Clicking the recharge button with an empty amount field
 * shows a short toast asking for an amount.
 */
package com.peldefen.keybox.vip.netless.android.activity;

import android.view.View;
import android.widget.Toast;

import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.netless.databinding.ActRechargeBinding;

public class RechargeActivity extends CommToolbarActivity<ActRechargeBinding>
    implements View.OnClickListener {
  
  @Override
  public void onClick(View v){
    if(v == mBind.btnRecharge){
      // Only emptiness is checked, so whitespace or non-numeric text passes.
      if(mBind.etAmount.getText().toString().isEmpty()){
        Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
        return;
      }
    }
  }
  
}
