/*
 * Provides BaseDialog with a view binding inflated reflectively from the subclass's first type
 * argument, plus a preset that pins the dialog full-width at the screen bottom with a slide
 * animation; the one-argument constructor uses the intro_dialog theme.
 */
package app.permission;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.chat.common.R;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseBindingDialog<VB extends ViewBinding,T> extends BaseDialog<T> {
    protected VB binding;
    public BaseBindingDialog(Activity activity) {
        this(activity,R.style.intro_dialog);
    }

    public BaseBindingDialog(Activity activity, int themeId) {
        super(activity, themeId);
    }

    /**
     * Inflates the binding class given as the first type argument of the subclass via its static inflate method.
     */
    @Override
    protected VB createBinding(){
        // Called from the BaseDialog constructor before subclass constructors run; binding has no
        // initializer, so the value set here survives. The runtime class must directly extend this
        // one with a concrete binding type, and if inflate fails, null is returned and no content
        // view is set.
        if (binding==null){
        Type superclass = getClass().getGenericSuperclass();
        Type[] typeArguments = ((ParameterizedType) superclass).getActualTypeArguments();
        try {
            Class<VB> clazz = (Class<VB>) typeArguments[0];
            Method inflate = clazz.getDeclaredMethod("inflate", LayoutInflater.class);
            binding = (VB) inflate.invoke(clazz,activity.getLayoutInflater());
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
        return binding;
    }

    protected void setupBottomDialog(){
        setFullWidth();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
    }
}
