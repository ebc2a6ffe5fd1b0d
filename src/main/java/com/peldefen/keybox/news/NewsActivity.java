/*
 * Shows a titled list screen. onCreate looks up the id_rv list in the layout from myContentView,
 * gives it vertical dividers and a NewsAdapter, then subscribes a CallbackDispatcher bound to this
 * activity to a ResourceLoader, with errors going to RxUtil's default consumer.
 */
package com.peldefen.keybox.news;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;

import me.jzn.framework.utils.RxUtil;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.news.view.NewsAdapter;

import app.data2.ResourceLoader;

import app.dispatch.CallbackDispatcher;

import me.jzn.framework.view.list.CommRecyclerView;

public class NewsActivity extends CommToolbarActivity {
    public CommRecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("近年部分隐私泄露事件");
        recyclerView = findViewById(R.id.id_rv);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(new NewsAdapter());

        // Load the entries in the background and hand the result back to this activity
        RxUtil.createSingleInMain(this, new ResourceLoader(0))
                .subscribe(new CallbackDispatcher(27, this), RxUtil.DEF_ERROR_CONSUMER);
    }

    /**
     * Layout resource for this screen; it must contain the id_rv view, since onCreate uses the
     * lookup result without a null check.
     */
    @Override
    public final int myContentView() {
        return R.layout.news_act;
    }
}
