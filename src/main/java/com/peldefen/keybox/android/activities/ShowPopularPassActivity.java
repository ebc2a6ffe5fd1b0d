/*
 * Shows a table of commonly used passwords loaded from a bundled CSV asset, chosen by a region
 * radio group and a purpose radio group. The passwords list is shared with the adapter. Each
 * reload clears that list, refills it from the asset that matches the current region and audience,
 * and then notifies the adapter. Any change in either group triggers a reload.
 */
package com.peldefen.keybox.android.activities;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RadioGroup;

import me.jzn.core.exceptions.ShouldNotRunHereException;

import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;

import app.links.Links;

import app.popular.PopularPasswordItem;

import app.startup.AccountType;
import app.startup.CountryCode;

import me.jzn.alib.utils.ResUtil;

import app.util.AppUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActShowPopularPassBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.ui.adapters.PopularPasswordAdapter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ShowPopularPassActivity extends CommToolbarActivity<ActShowPopularPassBinding>
                                     implements RadioGroup.OnCheckedChangeListener {
    /**
     * The adapter reads this same list instance, so it must only be cleared and refilled, never
     * replaced.
     */
    public final ArrayList<PopularPasswordItem> passwords = new ArrayList<>();
    public PopularPasswordAdapter adapter;
    /**
     * The defaults must match the radio buttons the layout starts with, since the first load in
     * onCreate uses these values.
     */
    public CountryCode region = CountryCode.all;
    public AccountType audience = AccountType.b2b;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_popular_passwords);
        adapter = new PopularPasswordAdapter();
        adapter.activity = this;
        adapter.items = passwords;
        adapter.numberFormat = NumberFormat.getInstance();
        mBind.passwordTable.setAdapter(adapter);
        mBind.countryGroup.setOnCheckedChangeListener(this);
        mBind.purposeGroup.setOnCheckedChangeListener(this);
        mBind.viewMore.setHref(Uri.parse(Links.POPULAR_PASSWORDS_URL));
        loadPasswords();
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id that matches none of the listed buttons leaves the selection unchanged but still
        // reloads.
        if (group == mBind.countryGroup) {
            if (checkedId == R.id.rb_global) {
                region = CountryCode.all;
            } else if (checkedId == R.id.rb_china) {
                region = CountryCode.cn;
            } else if (checkedId == R.id.rb_usa) {
                region = CountryCode.us;
            } else if (checkedId == R.id.rb_uk) {
                region = CountryCode.gb;
            }
        } else if (group == mBind.purposeGroup) {
            if (checkedId == R.id.rb_personal) {
                audience = AccountType.b2c;
            } else if (checkedId == R.id.rb_business) {
                audience = AccountType.b2b;
            }
        }
        loadPasswords();
    }

    public final void loadPasswords() {
        passwords.clear();

        // The file name is built from each enum's string form and a fixed year, formatted with
        // Locale.ROOT so the digits are never localized. For example, cn and b2c give
        // popular_pass_cn_2024_b2c.csv under hibp/popular_passes/.
        String filename = String.format(Locale.ROOT, "popular_pass_%s_%d_%s.csv",
                region, Integer.valueOf(2024), audience);
        BufferedReader reader = null;
        try {
            Resources res = ResUtil.getResources();
            InputStream stream = AppUtils.appContext.getAssets()
                    .open("hibp/popular_passes/".concat(filename));
            if (stream == null) {
                throw new FileNotFoundException("hibp/".concat(filename));
            } else {
                reader = new BufferedReader(new InputStreamReader(stream, StrUtil.CS_UTF8));
                ArrayList<String> lines = new ArrayList<>();
                String s;
                // Each line must read password,rank,count,crackTime. For example,
                // abc,1,100,instant gives rank 1 and count 100. Fewer than four fields, or a
                // non-integer rank or count, throws an unchecked exception out of this method.
                while ((s = reader.readLine()) != null) {
                    s = StrUtil.trim(s);
                    if (s != null) {
                        PopularPasswordItem item = new PopularPasswordItem();
                        String[] split = s.split(",");
                        item.password = split[0];
                        item.rank = Integer.parseInt(split[1]);
                        item.count = Integer.parseInt(split[2]);
                        item.crackTime = split[3];
                        passwords.add(item);
                    }
                }
            }
        } catch (IOException e) {
            // A missing asset or a read error becomes an unchecked ShouldNotRunHereException.
            throw new ShouldNotRunHereException(e);
        } finally {
            // The reader is still null when opening the asset failed.
            CommUtil.close(reader);
        }

        // Runs only after every line has been read.
        adapter.notifyDataSetChanged();
    }
}
