/*
 * Displays one HTML document chosen by intent extras, both on creation and when a new intent
 * reaches the running activity. handleIntent tries sources in a fixed order and stops at the first
 * that renders: inline EXTRA_TEXT, then a raw resource id, then a Uri from the intent data or
 * EXTRA_URI, then an asset path. Raw and stream sources are read whole as UTF-8 and only their
 * body is shown. For raw resources a document title overrides the title extra; for streams the
 * document title is used only when no title extra was given.
 */
package me.jzn.frwext.base.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import app.util.AppUtils;

import app.util2.HtmlUtils;
import app.util2.RawResourceUtils;

import app.keybox.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;

import app.log.ErrorReporter;

import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.IoUtil;
import me.jzn.core.utils.StrUtil;

import richtext.html.ListHtmlTagHandler;


/**
 * 打开HTML文件
 *    {@link Intent#getParcelableExtra(String)}=Uri: 打开Uri的html文件
 *    {@link Intent#getStringExtra(String)}=int: 打开raw中的html
 */
public class CommHtmlActivity extends BaseHtmlActivity {
    public static final int DEFAULT_FLAGS = 0;
    private static final String
            EXTRA_RES_RAW ="EXTRA_RES_RAW", EXTRA_ASSETS ="EXTRA_ASSETS",
            EXTRA_WITH_OL ="EXTRA_WITH_OL";

    /**
     * EXTRA_WITH_OL is put only when true, since handleIntent treats a missing flag as false.
     */
    public static void start(Context context, String title, int rawRes, boolean withOl){
        Intent intent = new Intent(context, CommHtmlActivity.class);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra(EXTRA_RES_RAW, rawRes);
        if(withOl) {
            intent.putExtra(EXTRA_WITH_OL, withOl);
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent){
        String title = intent.getStringExtra("EXTRA_TITLE");
        if(title!=null) {
            setTitle(title);
        }
        // The flag may arrive as a String or a boolean, and getStringExtra yields null for a
        // boolean extra; so a String "true" or a boolean true both turn on the list handler, and
        // anything else leaves the handler null.
        String textObj = intent.getStringExtra(EXTRA_WITH_OL);
        boolean flag = (textObj!=null ? Boolean.parseBoolean(textObj) : intent.getBooleanExtra(EXTRA_WITH_OL, false));
        ListHtmlTagHandler tagHandler=(flag?new ListHtmlTagHandler(): null);

        textObj=intent.getStringExtra("EXTRA_TEXT");
        if(textObj!=null){
            setHtmlText(textObj, tagHandler);
            return ;
        }

        textObj=intent.getStringExtra(EXTRA_RES_RAW);
        // Same dual lookup: a String extra such as "123" is parsed, otherwise the int extra is
        // used, with -1 when it is absent; only positive ids count as a raw resource, and a
        // non-numeric String throws NumberFormatException.
        int rawRes = (textObj==null?intent.getIntExtra(EXTRA_RES_RAW, -1):Integer.parseInt(textObj));
        if(rawRes > 0){
            String content = RawResourceUtils.readRawText(rawRes);
            String rawTitle = HtmlUtils.extractTagContent(0, content, "title");
            if(rawTitle!=null) {
                setTitle(rawTitle);
            }
            setHtmlText(HtmlUtils.extractTagContent(0, content, "body"),tagHandler);
            return;
        }

        Uri uri = intent.getData();
        if(uri==null) {
            uri = intent.getParcelableExtra("EXTRA_URI");
        }

        if (uri != null) {
            // True when no title extra was supplied, meaning renderStream should take the title
            // from the document.
            boolean hasTitle = (title==null);
            InputStream inputStream=null;
            try {
                inputStream = FileUtils.openInputStream(uri);
                renderStream(inputStream, hasTitle, tagHandler);
                return;
            } catch(IOException e){
                ErrorReporter.report(e);
            } finally {
                CommUtil.close(inputStream);
            }
        }

        String assetPath = intent.getStringExtra(EXTRA_ASSETS);
        if(assetPath!=null){
            InputStream inputStream = null;
            try {
                Resources resources = RawResourceUtils.resources;
                inputStream = AppUtils.appContext.getAssets().open(assetPath);
                renderStream(inputStream, title==null, tagHandler);
            } catch (IOException e) {
                ErrorReporter.report(e);
            } finally {
                CommUtil.close(inputStream);
            }
        }
    }

    /**
     * Reads the stream to its end, decodes it as UTF-8 and shows only the body content; the title
     * element is consulted only when hasTitle is true, and closing the stream is left to the
     * caller.
     */
    public final void renderStream(InputStream is, boolean hasTitle, ListHtmlTagHandler tagHandler) throws IOException {
        if(hasTitle) {
            Html.TagHandler[] handlers = {tagHandler};
            byte[] data = IoUtil.readAll(is);
            String content = StrUtil.newUtf8(data);

            String rawTitle = HtmlUtils.extractTagContent(0, content, "title");
            if (rawTitle != null) {
                setTitle(rawTitle);
            }
            setHtmlText(HtmlUtils.extractTagContent(0, content, "body"), handlers);
            return;
        }
        byte[] data = IoUtil.readAll(is);
        String content = StrUtil.newUtf8(data);
        setHtmlText(HtmlUtils.extractTagContent(0, content, "body"), tagHandler);
    }
}
