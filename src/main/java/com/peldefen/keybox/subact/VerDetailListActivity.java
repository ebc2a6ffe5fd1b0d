/*
 * Lists versions and opens the detail screen of the one tapped. onCreate points the inherited
 * adapter at this activity and loads the data through ResourceLoader(2) into ListCallback. onClick
 * reads the VersionEntry from the tapped view's tag and starts VerDetailInfoActivity with its name
 * as "EXTRA_VER_NAME", which that screen needs.
 */
package com.peldefen.keybox.subact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import me.jzn.framework.utils.RxUtil;

import app.data2.ResourceLoader;

import me.jzn.frwext.base.activities.BaseUpdateListActivity;

import tasks.ListCallback;

import version.VersionEntry;

public class VerDetailListActivity extends BaseUpdateListActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Every view that reaches this listener must carry a VersionEntry tag; any other tag fails
        // the cast, and a missing tag fails when item.name is read.
        VersionEntry item= (VersionEntry) view.getTag();
        Intent intent=new Intent(this, VerDetailInfoActivity.class);
        intent.putExtra("EXTRA_VER_NAME",item.name);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("版本介绍");

        // Set before the load starts, so the adapter already has this activity when ListCallback
        // fills it.
        adapter.activity=this;
        RxUtil.createSingleInMain(this,new ResourceLoader(2))
                .subscribe(new ListCallback(this), RxUtil.DEF_ERROR_CONSUMER);
    }
}
