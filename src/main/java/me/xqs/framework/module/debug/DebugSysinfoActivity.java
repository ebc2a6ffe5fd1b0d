/*
 * Debug screen that shows a density string and a checkbox for an English locale override kept in
 * DebugPrefUtil. The checkbox starts checked when the stored locale is "en". Checking it stores
 * "en" and unchecking it removes the stored locale.
 */
package me.xqs.framework.module.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import me.xqs.alib.utils.CtxUtil;
import me.xqs.framework.R;
import me.xqs.framework.base.BaseActivity;
import me.xqs.framework.base.UseFeature;
import me.xqs.framework.view.SimpleKvRow;

@UseFeature.ActFeature
public class DebugSysinfoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener
{
    @Override
    protected int supplyView()
    {
        return R.layout.act_debug_sysinfo;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SimpleKvRow stringAdapter = (SimpleKvRow) findViewById(R.id.debug_id_stringadapter);
        stringAdapter.setText(CtxUtil.getString(R.string.debug_density));

        CheckBox ck = (CheckBox) findViewById(R.id.debug_id_locale);
        // The listener is set before setChecked(true), so the initial check also calls
        // onCheckedChanged and writes "en" again, the value already stored.
        ck.setOnCheckedChangeListener(this);
        if ("en".equals(DebugPrefUtil.getLocale()))
        {
            ck.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            DebugPrefUtil.setLocale("en");
        } else
        {
            DebugPrefUtil.removeLocale();
        }
    }
}
