/*
 * Mirrors each fragment lifecycle event into a BehaviorSubject used by bindToLifecycle and by
 * getP's attach check. Timer tasks live only as long as the view and are removed in onDestroyView,
 * while the presenter outlives view recreation: it is attached once in onViewCreated and detached,
 * with its attach record reset, only in onDetach. initData therefore runs each time a view is
 * created, with p already attached.
 */
package cn.droidlover.xdroidmvp.mvp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base fragment: the view comes from getViewBinding() (or getLayoutId()); the presenter from
 * newP() is attached before initData().
 */
public abstract class XFragment<P> extends Fragment {
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private Object attachedP;

    protected AppCompatActivity context;
    protected P p;
    public int screenWidth;
    public int screenHeight;

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        // Left unchanged when the host is not an AppCompatActivity.
        if (getActivity() instanceof AppCompatActivity) {
            context = (AppCompatActivity) getActivity();
        }
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding's root is used as is; otherwise the layout is inflated with attachToRoot
        // false, since the fragment manager adds the view itself.
        ViewBinding binding = getViewBinding();
        if (binding != null) {
            return binding.getRoot();
        }
        return getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Runs on every view creation, e.g. after returning from the back stack; getP attaches
        // only if the instance is new, so attachV is not repeated.
        getP();
        initData(savedInstanceState);
    }

    public P getP() {
        if (p == null) {
            p = newP();
        }
        // Blocked only while DETACH is the latest event; a fresh onAttach emits ATTACH, so a
        // re-added fragment can attach again.
        if (p != attachedP && p instanceof IPresent && lifecycleSubject.getValue() != FragmentEvent.DETACH) {
            ((IPresent) p).attachV(this);
            attachedP = p;
        }
        return p;
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract P newP();

    public ViewBinding getViewBinding() {
        return null;
    }

    /**
     * These two refresh hooks do nothing unless a subclass overrides them.
     */
    public void onRefresh() {
    }

    public void onRefresh(boolean force) {
    }

    public LanguageChangeHelper getChangeHelper() {
        return LanguageChangeHelper.getHelper(getContext());
    }

    public void setTextDirection(TextView... views) {
        getChangeHelper().setTextDirection(views);
    }

    public void setLayoutDirection(View... views) {
        getChangeHelper().setLayoutDirection(views);
    }

    public void timer(long delayMillis, Runnable task) {
        timerHandler.postDelayed(task, delayMillis);
    }

    public void cancelTimer() {
        timerHandler.removeCallbacksAndMessages(null);
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Pairs events as RxLifecycle's fragment mapping does, e.g. subscribed after CREATE_VIEW
        // the stream ends at DESTROY_VIEW, after ATTACH at DETACH.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Emitted before super, as in XActivity, so PAUSE-bound streams end first.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Timers are tied to the view, so they stop here even though the fragment and presenter
        // may live on.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        if (p instanceof IPresent) {
            ((IPresent) p).detachV();
        }
        // Clearing the record lets getP attach the same presenter again if the fragment is
        // attached later.
        attachedP = null;
        super.onDetach();
    }
}
