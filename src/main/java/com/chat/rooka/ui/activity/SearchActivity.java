/*
 * Search screen with one SearchFragment per search type offered by the presenter, shown as tabs
 * over a ViewPager. initData wires the input box and asks for the tab list. searchInit builds the
 * pages, picks the tab matching the requested type, and keeps the hint and id line in step with
 * the page. Submitting from the keyboard sends the text to the fragment on the current page, and
 * userData opens a profile for a user the presenter returns.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.SearchRoomResult;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivitySearchBinding;
import com.chat.rooka.ui.fragment.SearchFragment;

import app.presenter.SearchActivityPresenter;
import app.session.UserSession;
import app.util.AppUtils;
import app.util.DrawableUtils;

import callback.SimpleTextWatcher;

import tab.TabIndicatorBinder;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<ActivitySearchBinding, SearchActivityPresenter> {

    private List<Fragment> fragments;
    /**
     * Type requested through the "TYPE" extra, default 1; it picks the initial tab and, when it is
     * 3, initData leaves the layout's hint unchanged.
     */
    private int searchType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        searchType = intent.getIntExtra("TYPE", 1);
        if (searchType != 3) {
            vb.etSearch.setHint(getString(com.chat.common.R.string.ROOKA_APP_KEY_299));
        }
        vb.llContainer.setOnClickListener(v -> AppUtils.hideKeyboard(context));
        // The keyboard is raised after a 500 ms delay, and only if the binding is still set when
        // the delay ends.
        vb.etSearch.postDelayed(() -> {
            if (vb != null) {
                AppUtils.showKeyboard(context, vb.etSearch);
            }
        }, 500);
        vb.etSearch.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(20)));
        vb.tvCancel.setOnClickListener(v -> finish());
        vb.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean res = false;
            // IME send, search or done, or a hardware Enter key-down, counts as a submit; it is
            // reported as handled even when the text is empty.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                String data = vb.etSearch.getText().toString();
                if (!TextUtils.isEmpty(data)) {
                    int index = vb.searchVp.getCurrentItem();
                    // fragments stays null until searchInit runs, so a submit before the tabs load
                    // does nothing.
                    if (fragments != null && index < fragments.size()) {
                        Fragment fr = fragments.get(index);
                        if (fr instanceof SearchFragment) {
                            ((SearchFragment) fr).search(data);
                        }
                    }
                }
                res = true;
            }
            return res;
        });

        setLayoutDirection(vb.llContainer);
        setTextDirection(vb.etSearch);
        vb.ivClear.setOnClickListener(v -> {
            vb.etSearch.setText("");
        });
        // The clear button is shown only while the box has text.
        vb.etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    vb.ivClear.setVisibility(View.GONE);
                } else {
                    vb.ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        getP().loadSearchInit();
    }

    /**
     * Type 2 shows the current room id and type 3 the user's chat id, each inserted into a string
     * template; any other type leaves the text as it was.
     */
    private void showIdHint(int type) {
        switch (type) {
            case 2:
                vb.tvId.setText(AppUtils.replacePlaceholder(getString(com.chat.common.R.string.ROOKA_APP_KEY_1141), UserSession.getInstance().getRoomInfo().roomid));
                break;
            case 3:
                vb.tvId.setText(AppUtils.replacePlaceholder(getString(com.chat.common.R.string.ROOKA_APP_KEY_1142), UserSession.getInstance().getUserInfo().chatid));
                break;
        }
    }

    public void searchInit(SearchRoomResult data) {
        if (data != null && data.list != null) {
            fragments = new ArrayList<>();
            String[] titles = new String[data.list.size()];
            int select = 0;
            for (int i = 0; i < data.list.size(); i++) {
                titles[i] = data.list.get(i).name;
                // If several entries match, the last one wins; with no match, the first tab is
                // selected.
                if (searchType == data.list.get(i).type) {
                    select = i;
                }
                fragments.add(SearchFragment.getInstance(data.list.get(i).type));
            }
            if (select < data.list.size())
                showIdHint(data.list.get(select).type);

            new TabIndicatorBinder(context, titles, vb.tabView, vb.searchVp, true);
            vb.searchVp.setAdapter(new XFragmentAdapter(getSupportFragmentManager(), fragments, titles));
            // The page listener is added after setCurrentItem, so the initial hint comes from
            // initData and the id line from the showIdHint call above.
            vb.searchVp.setCurrentItem(select);
            vb.searchVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Type 3 pages use one hint string and every other type uses the other,
                    // matching the choice made in initData.
                    if (position < data.list.size()) {
                        if (data.list.get(position).type == 3)
                            vb.etSearch.setHint(getString(com.chat.common.R.string.ROOKA_APP_KEY_21));
                        else
                            vb.etSearch.setHint(getString(com.chat.common.R.string.ROOKA_APP_KEY_299));
                    }
                    showIdHint(data.list.get(position).type);
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Hiding the keyboard on finish covers both the cancel button and any other close that
        // goes through finish.
        AppUtils.hideKeyboard(context);
    }

    @Override
    public SearchActivityPresenter newP() {
        return new SearchActivityPresenter();
    }

    public void userData(ListItemBean data) {
        if (data != null) {
            // The profile is opened by the user id converted to a string.
            ChatServiceProxy.openUserInfo(context, data.userInfo.userid + "");
        }
    }
}
