/*
 * A session-tracked screen bound to ActRewardVipBinding that listens for clicks. Creation defers
 * entirely to the parent, so session refresh on resume and touch comes from CommSessionActivity.
 */
package com.peldefen.keybox.vip.activity;

import android.os.Bundle;
import android.view.View;

import com.peldefen.keybox.lib.base.CommSessionActivity;
import com.peldefen.keybox.netless.databinding.ActRewardVipBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RewardVipActivity extends CommSessionActivity<ActRewardVipBinding> implements View.OnClickListener {
    private static final Logger log = LoggerFactory.getLogger(RewardVipActivity.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }
}
