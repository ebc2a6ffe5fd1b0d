/*
 * Attaches click listeners to views in three ways: directly, by looking up resource ids, or by
 * reflecting over the public fields of a ViewBinding. It also starts an Activity by class from a
 * Context, a Fragment or a View. Every start path ends in the Context overload, which builds an
 * explicit Intent.
 */
package me.jzn.alib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Field;

import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.CommUtil;

public class AuxUtil {

    public static void setOnClickListener(View.OnClickListener listener, View... views){
        for(View v : views){
            v.setOnClickListener(listener);
        }
    }
    /** 对ViewBinding中类型匹配的public字段设置OnClickListener */
    public static void setOnClickListener(View.OnClickListener listener, ViewBinding viewBind, Class<? extends View>... limits){
        Class<? extends ViewBinding> bindClz = viewBind.getClass();
        // getFields() lists public fields, inherited ones included. Each field whose type passes
        // CommUtil.isSubClass against one of the limits gets the listener, and a field matching
        // several limits simply gets it again. If no limits are passed, no listener is set.
        Field[] fields = bindClz.getFields();
        for(Field f : fields){
            Class<?> fClz = f.getType();
            for(Class<? extends View> clz : limits){
                if(CommUtil.isSubClass(fClz, clz)){//符合条件的才匹配
                    try {
                        View cpView = (View) f.get(viewBind);
                        cpView.setOnClickListener(listener);
                    }catch(IllegalAccessException e){//bind字段都是public的
                        throw new UnableToRunHereException("bind字段都是public的");
                    }
                }
            }
        }
    }

    /**
     * 设置Activity onclickListener,如果activity不是OnClickListener,不设置.
     * @param rscIds 资源id
     */
    @Deprecated
    public static void setAsOnlickListener(Activity activity, int... rscIds){
        // An activity that is not a listener is skipped without notice. Each id must resolve to a
        // view, because a null result from findViewById makes the call fail.
        if(!(activity instanceof View.OnClickListener)) return;
        View.OnClickListener clickListener = (View.OnClickListener)activity;
        for(int idx=0;idx<rscIds.length;idx++){
            activity.findViewById(rscIds[idx]).setOnClickListener(clickListener);
        }
    }
    /**
     * 设置view onclickListener,如果view不是OnClickListener,不设置.
     * @param rscIds 资源id
     */
    @Deprecated
    public static void setAsOnlickListener(View view, int... rscIds){
        if(!(view instanceof View.OnClickListener)) return;
        View.OnClickListener clickListener = (View.OnClickListener)view;
        for(int idx=0;idx<rscIds.length;idx++){/////资源id
            view.findViewById(rscIds[idx]).setOnClickListener(clickListener);
        }
    }
    /**
     * 设置view对应id的onclick事件
     * @param rscIds 资源id
     */
    @Deprecated
    public static void setAsOnlickListener(View view, View.OnClickListener l, int... rscIds) {
        for (int idx = 0; idx < rscIds.length; idx++) {/////资源id
            View v = view.findViewById(rscIds[idx]);
            v.setOnClickListener(l);
        }
    }


    //////////////////////////////////////// Intent  //////////////
    public static final void startActivity(Context fromCtx, Class<? extends Activity> toCls){
        // fromCtx should be an Activity context, because the intent carries no
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(fromCtx, toCls);
        fromCtx.startActivity(intent);
    }

    public static final void startActivity(Fragment fromFragment, Class<? extends Activity> toCls){
        // getActivity() returns null when the fragment is not attached, so call this only while
        // the fragment is attached.
        Context fromCtx = fromFragment.getActivity();
        startActivity(fromCtx, toCls);
    }

    public static final void startActivity(View atView, Class<? extends Activity> toCls){
        Context fromCtx  = atView.getContext();
        startActivity(fromCtx, toCls);
    }

}
