/*
 * Debug screen that lists the newest error log entries from the shared log file in an expandable
 * list. readAll splits the file into keyed entries at marker lines and keeps only the last few.
 * onCreate turns each entry into a group row showing its key, with a single child row holding its
 * text.
 */
package me.xqs.framework.module.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xqs.core.ext.KV;
import me.jzn.core.utils.CommUtil;
import me.xqs.framework.R;
import me.xqs.framework.base.BaseActivity;
import me.xqs.framework.base.UseFeature;
import me.xqs.framework.log.MyLogbackFileAppender;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@UseFeature.ActFeature(1)
public class DebugLogActivity extends BaseActivity implements View.OnClickListener
{
    private static final Logger log = LoggerFactory.getLogger(DebugLogActivity.class);
    /**
     * readAll returns at most this many entries, the last ones in file order.
     */
    private static final int MAX_LOG_CNT = 5;

    @Override
    protected int supplyView()
    {
        return R.layout.act_debug_log;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //展示最近的ERROR日志
        List<KV<String, String>> logs = readAll(MyLogbackFileAppender.LOGFILE);
        // gdata holds one map per group under key TITLE, and cdata holds at the same position a
        // one-element list whose map uses key CONTENT; the adapter pairs groups and children by
        // position, so both lists must stay equal in length and order.
        List<Map<String, String>> gdata = new ArrayList<Map<String, String>>();
        List<List<Map<String, String>>> cdata = new ArrayList<List<Map<String, String>>>();
        for (KV<String, String> log : logs)
        {
            Map<String, String> gm = new HashMap<String, String>();
            gdata.add(gm);
            gm.put("TITLE", log.getKey());
            List<Map<String, String>> cm = new ArrayList<Map<String, String>>();
            Map<String, String> c1m = new HashMap<String, String>();
            cm.add(c1m);
            c1m.put("CONTENT", log.getValue());
            cdata.add(cm);
        }

        SimpleExpandableListAdapter mAdapter = new SimpleExpandableListAdapter(
                this,
                gdata,//使用SimpleExpandableListAdapter加载跟目录菜单项这个List，数据格式为mapList
                android.R.layout.simple_expandable_list_item_1,//ExpandableListView中父级条目样式
                new String[]{ "TITLE" },//父级条目中展示的名字
                new int[]{ android.R.id.text1 },//父级条目中显示到View
                cdata,//使用SimpleExpandableListAdapter加载子目录菜单项这个List，数据格式为mapList
                R.layout.layout_textview,//ExpandableListView中子级条目样式
                new String[]{ "CONTENT" },
                new int[]{ R.id.text }
        );

        ((ExpandableListView) findViewById(R.id.k_id_tree)).setAdapter(mAdapter);
        ((FloatingActionButton) findViewById(R.id.k_id_fab)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {

    }

    /**
     * Reads the file line by line. A line containing =$=$= starts a new entry: its second
     * '|'-separated field becomes the key, and each following line, with a newline added, joins
     * the value. Lines before the first marker are dropped. For example, lines A|T1|=$=$=, a, b,
     * A|T2|=$=$=, c give (T1, "a\nb\n") and (T2, "c\n"). If an IOException occurs, the entries
     * collected so far are returned without the count limit.
     */
    private static final List<KV<String, String>> readAll(File logfile)
    {
        //如果log文件不存在，直接返回空列表
        List<KV<String, String>> list = new ArrayList<KV<String, String>>();
        if (!logfile.exists())
        {
            return list;
        }

        StringBuilder sb = new StringBuilder(1024);
        BufferedReader reader = null;
        String key = null;
        try
        {
            reader = new BufferedReader(new FileReader(logfile));
            String line;
            while ((line = reader.readLine()) != null)
            {
                if (line.contains("=$=$="))
                {//标记行
                    if (key != null)
                    {
                        list.add(new KV<String, String>(key, sb.toString()));
                    }
                    key = line.split("\\|")[1];
                    // Clears the previous entry's text so it does not carry into the new one.
                    sb.setLength(0);
                } else
                {
                    if (key != null)
                    {
                        sb.append(line).append('\n');
                    }
                }
            }
            // The last entry has no later marker to flush it, so it is added after the loop ends.
            if (key != null)
            {//上面的代码不在while中处理已经收集完成的日志，这里再来一次
                if (key != null)
                {
                    list.add(new KV<String, String>(key, sb.toString()));
                }
            }
        } catch (IOException e)
        {
            log.warn("read log error", e);
            return list;
        } finally
        {
            CommUtil.close(reader);
        }
        //控制记录条目数量
        return list.size() > MAX_LOG_CNT ? list.subList(list.size() - MAX_LOG_CNT, list.size()) : list;
    }
}
