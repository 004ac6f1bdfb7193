/*
 * Country picker. The presenter delivers the full list and a hot list through areaInfo, which
 * gives each country an index letter, sorts by it, and shows the hot list as a header above the
 * RecyclerView. A side bar and a search box scroll the list to the first match. Picking a country,
 * from the header or the list, opens a dialog comparing it with the current one, and confirming
 * asks the presenter to save it. success stores the choice and closes the screen.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.chat.common.bean.SelectCountryBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivitySelectCountryBinding;
import com.chat.rooka.dialog.LoadingDialog;
import com.chat.rooka.ui.adapter.SelectCountryAdapter;
import com.netease.nim.uikit.contact.core.query.PinYin;

import java.util.Collections;
import java.util.List;

import app.permission.TwoButtonDialog;
import app.presenter.SelectCountryPresenter;
import app.session.UserSession;
import app.util.AppUtils;
import app.util.DrawableUtils;

import callback.SimpleTextWatcher;

public class SelectCountryActivity extends XActivity<SelectCountryPresenter> {
    private SelectCountryAdapter areaAdapter;
    /**
     * Assigned only in getViewBinding; all other methods read the views through it.
     */
    private ActivitySelectCountryBinding binding;
    /**
     * Country code saved in the session, read before the load so areaInfo can find the matching
     * bean.
     */
    private String countryName;
    /**
     * Entry whose country equals countryName, or null if the list has none; shown as the old
     * choice in the dialog.
     */
    private SelectCountryBean oldBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_country;
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = ActivitySelectCountryBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.llSearch.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F8F8F8"), AppUtils.dipToPx(20)));
        binding.rvList.setHasFixedSize(true);
        binding.rvList.setLayoutManager(new LinearLayoutManager(context));
        areaAdapter = new SelectCountryAdapter(null);
        // Taps on list rows go to the same confirmation as header rows.
        areaAdapter.setListener(this::setResult);
        binding.rvList.setAdapter(areaAdapter);

        // Jumps to the first row whose index equals the touched letter. The header count is added
        // because a header view sits before the data rows, e.g. with one header, the first "C" row
        // at data index 4 scrolls to position 5.
        binding.sideBar.setOnSelectIndexItemListener(index -> {
            int n = areaAdapter.getData().size();
            for (int i = 0; i < n; i++) {
                if (TextUtils.equals(areaAdapter.getData().get(i).index, index)) {
                    ((LinearLayoutManager) binding.rvList.getLayoutManager()).scrollToPositionWithOffset(i + areaAdapter.getHeaderLayoutCount(), 0);
                    break;
                }
            }
        });

        binding.etArea.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                int n = areaAdapter.getData().size();
                for (int i = 0; i < n; i++) {
                    // Case-insensitive prefix match on the name; the first hit is scrolled to the
                    // top, and empty text matches the first row.
                    if (areaAdapter.getData().get(i).name.toLowerCase().startsWith(name.toLowerCase())) {
                        ((LinearLayoutManager) binding.rvList.getLayoutManager()).scrollToPositionWithOffset(i + areaAdapter.getHeaderLayoutCount(), 0);
                        break;
                    }
                }
            }
        });
        countryName = UserSession.getInstance().getDiyCountry();
        getP().loadRegions();
    }

    private void setHeader(List<SelectCountryBean> headerDatas) {
        if (headerDatas != null && headerDatas.size() > 0) {
            // Each hot country becomes a 56 dp row with a 24x16 dp flag on a tinted 1 dp frame and
            // its name, followed by a 1 px divider inset 15 dp on both sides. With a null or empty
            // list, no header is added.
            View headerView = LayoutInflater.from(context).inflate(R.layout.view_area_head, null, false);
            LinearLayout areaLayout = headerView.findViewById(R.id.ll_head_area);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lineParams.setMarginStart(AppUtils.dipToPx(15));
            lineParams.setMarginEnd(AppUtils.dipToPx(15));
            int padding = AppUtils.dipToPx(1);
            for (int i = 0; i < headerDatas.size(); i++) {
                LinearLayout itemLayout = new LinearLayout(context);
                itemLayout.setGravity(Gravity.CENTER_VERTICAL);
                itemLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(56)));
                itemLayout.setPadding(AppUtils.dipToPx(15), 0, 0, 0);
                itemLayout.setOrientation(LinearLayout.HORIZONTAL);

                ImageView flg = new ImageView(context);
                flg.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(24), AppUtils.dipToPx(16)));
                flg.setPadding(padding, padding, padding, padding);
                flg.setBackgroundColor(Color.parseColor("#d4d5fd"));
                ILFactory.getLoader().loadNet(flg, headerDatas.get(i).img, ILoader.Options.defaultCenterOptions());
                itemLayout.addView(flg);

                TextView label = new TextView(context);
                label.setTextColor(Color.parseColor("#333333"));
                label.setTextSize(14);
                label.setText(headerDatas.get(i).name);
                label.setPadding(AppUtils.dipToPx(5), 0, 0, 0);
                itemLayout.addView(label);
                int index = i;
                // index is captured so the row selects its own country.
                itemLayout.setOnClickListener(v -> setResult(headerDatas.get(index)));

                View v = new View(context);
                v.setLayoutParams(lineParams);
                areaLayout.addView(itemLayout);
                areaLayout.addView(v);
            }
            areaAdapter.setHeaderView(headerView);
        }
    }

    /**
     * Confirming calls the presenter with the chosen country code; no handler is given for the
     * other button.
     */
    private void setResult(SelectCountryBean bean) {
        TwoButtonDialog.create(context)
                .setHintText(getString(com.chat.common.R.string.ROOKA_APP_KEY_506))
                .setCountries(oldBean, bean)
                .setListeners(v -> getP().login(bean.country), null)
                .show();
    }

    public void areaInfo(List<SelectCountryBean> result, List<SelectCountryBean> hotCountries) {
        if (result != null) {
            // An empty list skips indexing and the header, but is still set on the adapter.
            if (result.size() > 0) {
                setHeader(hotCountries);
                for (SelectCountryBean bean : result) {
                    // Entries without a name get no index and cannot become the old choice.
                    if (TextUtils.isEmpty(bean.name))
                        continue;

                    if (TextUtils.equals(countryName, bean.country)) {
                        oldBean = bean;
                    }

                    // index letter: pinyin initial, else the first latin letter, else "#"
                    for (int i = 0; i < bean.name.length(); i++) {
                        // Each pass reads the first character, so the index comes from it alone:
                        // an uppercase pinyin letter if one is returned, otherwise that character
                        // upper-cased when it is A to Z, and "#" for anything else. For example,
                        // "brazil" gives "B".
                        String l = PinYin.getLeadingUp(bean.name.charAt(0));
                        if (!TextUtils.isEmpty(l) && l.charAt(0) >= 'A' && l.charAt(0) <= 'Z') {
                            bean.index = l;
                        } else {
                            if (bean.name.toUpperCase().charAt(0) >= 'A' && bean.name.toUpperCase().charAt(0) <= 'Z') {
                                bean.index = bean.name.substring(0, 1).toUpperCase();
                            } else {
                                bean.index = "#";
                            }
                        }
                    }
                }
                // Rows sort by index letter with "#" last, and by name within one letter, e.g.
                // indexes A, #, B sort as A, B, #.
                Collections.sort(result, (o1, o2) -> {
                    if (o1.index.equals(o2.index)) {
                        return o1.name.compareTo(o2.name);
                    } else {
                        if ("#".equals(o1.index)) {
                            return 1;
                        } else if ("#".equals(o2.index)) {
                            return -1;
                        }
                        return o1.index.compareTo(o2.index);
                    }
                });
            }
            areaAdapter.setNewData(result);
        }
    }

    @Override
    public SelectCountryPresenter newP() {
        return new SelectCountryPresenter();
    }

    public void success(boolean isSave, String country) {
        // The loading dialog closes on either outcome; only a saved change updates the session and
        // leaves the screen.
        LoadingDialog.close(getSupportFragmentManager());
        if (isSave) {
            UserSession.getInstance().setDiyCountry(country);
            finish();
        }
    }
}
