/*
 * Builds a vertical layout from view_kefu, checks that both of its required link children exist,
 * and keeps them in a binding that setQQ and setWx later write to. Every constructor runs
 * initView, so binding is ready before any setter is called. If a child is missing,
 * ErrorReporter.fail is called with that id's resource name and binding stays null.
 */
package com.peldefen.keybox.lib.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.kblib.databinding.ViewKefuBinding;

import me.jzn.frwext.views.LinkTextView;

import app.log.ErrorReporter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import viewsupport.IntentFailCallback;

public class KefuView extends LinearLayout {
    public static final Logger logger = LoggerFactory.getLogger(KefuView.class);
    public ViewKefuBinding binding;

    public KefuView(Context context) {
        super(context);
        initView(context);
    }

    public KefuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KefuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_kefu, this);
        // missingId always holds the id being looked up, so the failure message names the first
        // child that was not found.
        int missingId = R.id.qq;
        LinkTextView qq = ViewBindings.findChildViewById(this, R.id.qq);
        if (qq != null) {
            missingId = R.id.wx;
            LinkTextView wx = ViewBindings.findChildViewById(this, R.id.wx);
            if (wx != null) {
                binding = new ViewKefuBinding(this, qq, wx);
                return;
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    public void setQQ(String v){
        // The value is appended as given to the fixed prefix, so "12345" gives that prefix
        // followed by 12345; the same value is also shown as the link's visible text.
        StringBuilder sb = new StringBuilder("mqqwpa://im/chat?chat_type=wpa&uin=");
        sb.append(v);
        String href = sb.toString();
        binding.linkText.setHref(Uri.parse(href));
        binding.linkText.setText(v);
        binding.linkText.setFailCallback(new IntentFailCallback());
    }

    public void setWx(Uri href){
        binding.linkTextExtra.setHref(href);
    }
}
