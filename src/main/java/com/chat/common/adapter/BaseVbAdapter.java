/*
 * Lets subclasses fill rows through a generated ViewBinding instead of view lookups. On each bind,
 * getVb finds the binding class from the subclass's first generic argument, caches it in clazz,
 * and calls that class's static bind(View) on the row view by reflection. A non-null binding goes
 * to the abstract convert with the holder's layout position. setTextDirection sets right-to-left
 * or left-to-right on the given text views from the Arabic-locale flag.
 */
package com.chat.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;

import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class BaseVbAdapter<VB extends ViewBinding, T> extends BaseAdapter<T> {

    /**
     * Binding class, resolved on the first bind and reused for every later row.
     */
    private Class<VB> clazz;

    public BaseVbAdapter(Context context, int layoutResId, @Nullable List<T> data, boolean showEmpty) {
        super(context, layoutResId, data, showEmpty);
    }

    public BaseVbAdapter(Context context, int layoutResId, boolean showEmpty) {
        super(context, layoutResId, showEmpty);
    }

    public BaseVbAdapter(Context context) {
        super(context);
    }

    public BaseVbAdapter(Context context, int layoutResId, @Nullable List<T> data) {
        super(context, layoutResId, data);
    }

    public BaseVbAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    private VB getVb(View v) {
        if (clazz == null) {
            Type type = getClass().getGenericSuperclass();
            // Requires the runtime class to extend BaseVbAdapter directly with concrete type
            // arguments; otherwise the generic superclass is not a ParameterizedType and this cast
            // throws outside the try.
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            try {
                if (arguments.length > 0) {
                    clazz = (Class<VB>) arguments[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Method m;
        VB vb = null;
        try {
            m = clazz.getDeclaredMethod("bind", View.class);
            // bind is static, so the first invoke argument is ignored; a new binding object is
            // made on every bind, and any reflection failure leaves vb null.
            vb = (VB) m.invoke(clazz, v);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.fillInStackTrace();
        }
        return vb;
    }


    @Override
    protected void convert(BaseViewHolder holder, T item, int index) {
        VB vb = getVb(holder.itemView);
        if (vb != null) {
            // A null binding skips the row; the index from BaseAdapter is dropped and subclasses
            // get the layout position instead.
            convert(vb, item, holder.getLayoutPosition());
        }
    }

    protected void setTextDirection(TextView... textViews) {
        if (textViews != null) {
            for (TextView textView : textViews) {
                if (LanguageChangeHelper.getHelper().isArbLocale()) {
                    textView.setTextDirection(View.TEXT_DIRECTION_RTL);
                } else {
                    textView.setTextDirection(View.TEXT_DIRECTION_LTR);
                }
            }
        }
    }

    /**
     * 将BaseQuickAdapter的convert方法变为抽象方法
     */
    protected abstract void convert(VB vb, T item, int index);
}
