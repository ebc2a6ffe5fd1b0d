/*
 * Shows a menu of tool entries and opens the matching screen when one is tapped. onViewCreated
 * registers this fragment as the click listener for five views of the binding. onClick compares
 * the tapped view by reference against those same fields to pick the target, so both methods must
 * list the same views.
 */
package com.peldefen.keybox.fragments;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.android.activities.ShowPopularPassActivity;
import com.peldefen.keybox.android.activities.TipsActivity;
import com.peldefen.keybox.android.activities.ToolsActivity;
import com.peldefen.keybox.android.activities.comm.SeniorUsageActivity;
import com.peldefen.keybox.databinding.FrgFoundBinding;
import com.peldefen.keybox.lib.base.CommFragment;

import me.jzn.framework.baseui.BaseActivity;

public class FrgFound extends CommFragment<FrgFoundBinding> implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // Views are matched by identity. A view that was not registered in onViewCreated falls
        // through every branch and nothing happens.
        FrgFoundBinding binding = (FrgFoundBinding) this.binding;
        if(v == binding.idTips){
            AppHelpers.openActivity(getActivity(), TipsActivity.class);
        }else if(v == binding.idTools){
            AppHelpers.openActivity(getActivity(), ToolsActivity.class);
        }else if(v == binding.leakVerify){
            // The leak check goes through the global AppGlobals.g object with no extra argument,
            // rather than opening an activity directly. It casts the host to BaseActivity, so the
            // host must be one.
            AppGlobals.g.gotoQueryPassLeak((BaseActivity) getActivity(), null);
        }else if(v == binding.popularPass){
            AppHelpers.openActivity(getActivity(), ShowPopularPassActivity.class);
        }else if(v == binding.seniorUsage){
            AppHelpers.openActivity(getActivity(), SeniorUsageActivity.class);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FrgFoundBinding binding = (FrgFoundBinding) this.binding;
        super.onViewCreated(view, savedInstanceState);
        // Registers all five rows on this fragment. A row added here also needs a branch in
        // onClick, or taps on it are ignored.
        AppHelpers.setClickListener(this, binding.idTips, binding.idTools, binding.leakVerify,
                binding.popularPass, binding.seniorUsage);
    }

}
