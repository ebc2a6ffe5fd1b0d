/*
 * Shows the autofill settings screen by letting the AutofillUIConfig from getInstance set up its
 * views on creation, then closing that config on destruction.
 */
package me.jzn.autofill.activities;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import me.jzn.autofill.AutofillUIConfig;
import me.jzn.autofill.databinding.ActAutofillSettingBinding;
import me.jzn.framework.annos.HasToolBar;
import me.jzn.framework.baseui.BaseActivity;

import me.jzn.core.utils.CommUtil;

/**
 * 自动填充设置界面
 */
@HasToolBar
@Keep
public class AutofillSettingActivity extends BaseActivity<ActAutofillSettingBinding> {
    private AutofillUIConfig mUIConfig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUIConfig = AutofillUIConfig.getInstance();
        // The config receives this activity and the inherited mBind, an ActAutofillSettingBinding
        // exposing the autofill switch and change-account button.
        mUIConfig.initSettingView(this, mBind);
    }

    @Override
    public void onDestroy() {
        CommUtil.close(mUIConfig);
        mUIConfig = null;
        super.onDestroy();
    }
}
