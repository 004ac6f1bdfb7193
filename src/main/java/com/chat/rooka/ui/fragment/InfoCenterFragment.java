/*
 * Shows the signed-in user's profile page: a header with avatar, nickname, ID, level, medals and
 * fan and follow counts, plus a menu built at runtime from server data. initData wires the clicks
 * and applies the current app theme. It then paints any InfoCenterResult cached in UserSession and
 * asks the presenter to load fresh data. userInfo is public and repaints the whole page from
 * whatever result it is given. Menu items are grouped by stype into up to three icon grids
 * followed by one list of rows, and each row may carry tips built by setConfigInfo. The theme
 * callback is registered in initData and removed in onDestroyView, so theme changes repaint the
 * header only while the view exists.
 */
package com.chat.rooka.ui.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseFragment;
import com.chat.common.bean.AppThemBean;
import com.chat.common.bean.InfoCenterResult;
import com.chat.common.bean.MenuItemBean;
import com.chat.common.bean.MenuTipBean;
import com.chat.common.bean.PersonalInfo;
import com.chat.common.bean.SvgBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.common.helper.SvgLoader;
import com.chat.common.helper.UserInfoCache;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentInfoCenterBinding;
import com.chat.rooka.databinding.ItemItemListBinding;
import com.chat.rooka.ui.activity.ClubActivity;
import com.chat.rooka.ui.activity.EditInfoActivity;
import com.chat.rooka.ui.activity.RelationActivity;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import app.bridge.LinkRouter;
import app.presenter.InfoCenterPresenter;
import app.resource.AppConfigStore;
import app.resource.ResourceConfig;
import app.resource.ResourceDownloader;
import app.session.UserSession;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;

import json.JsonUtil;
import callback.Callback;

public class InfoCenterFragment extends BaseFragment<FragmentInfoCenterBinding, InfoCenterPresenter> {


    /**
     * Dot on the settings row, assigned while userInfo builds menu rows; it stays null until such
     * a row exists, and is replaced on each rebuild.
     */
    private View viewDot;
    // Kept so onDestroyView can remove the same callback it registered.
    private final Callback<AppThemBean> themeCallback = this::setTheme;

    /**
     * Grid cell adapter: each cell gets a square icon of iconSize pixels loaded from item.icon,
     * the item's name, and a click that hands item.link to LinkRouter.
     */
    private static class MenuItemAdapter extends BaseVbAdapter<ItemItemListBinding, MenuItemBean> {

        private final int iconSize;

        public MenuItemAdapter(Context context, @Nullable List<MenuItemBean> data, int iconSize) {
            super(context, R.layout.item_item_list, data);
            this.iconSize = iconSize;
        }

        private void onItemClick(MenuItemBean item, View view) {
            LinkRouter.handleLink(mContext, item.link);
        }

        @Override
        protected void convert(ItemItemListBinding vb, MenuItemBean item, int position) {
            // The fixed square size overrides the item layout's own icon size, so each grid can
            // use its own icon dimension (42dp for stype 1, 36dp for stypes 2 and 3).
            vb.ivItemIcon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
            ILFactory.getLoader().loadNet(vb.ivItemIcon, item.icon, ILoader.Options.defaultCenterOptions());
            vb.tvItemItem.setText(item.name);
            vb.llItemItem.setOnClickListener(v -> onItemClick(item, v));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_info_center;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        vb.llTopView.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);
        vb.flTopView.setOnClickListener(v -> ChatServiceProxy.openUserInfo(context, ""));
        vb.flTopView.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(8)));
        vb.ivGoEdit.setOnClickListener(v -> Router.newIntent(context).to(EditInfoActivity.class).launch());
        // Applies the theme current at creation; later changes arrive through themeCallback,
        // registered further down.
        setTheme(AppConfigStore.getInstance().getAppTheme());
        // The cached result is painted at once, and the presenter load below can later replace it.
        InfoCenterResult result = UserSession.getInstance().getInfoCenter();
        if (result != null) {
            userInfo(result);
        }
        // Assumes a signed-in user, since getUserInfo() is dereferenced without a null check.
        UserInfoCache.getInstance().fetchUserInfos(new Long[]{UserSession.getInstance().getUserInfo().userid});
        // When isArbLocale reports true, the edit arrow is mirrored horizontally.
        if (getChangeHelper().isArbLocale()) {
            vb.ivGoEdit.setRotationY(180);
        }

        // The number becomes the "TYPE" extra for RelationActivity: 2 opens the fans list and 3
        // opens the follow list.
        vb.llFans.setOnClickListener(v -> goRelationPage(2));
        vb.llFollow.setOnClickListener(v -> goRelationPage(3));
        getP().loadUserInfo();
        AppConfigStore.getInstance().addThemeCallback(themeCallback);

        vb.ivClubMedal.setOnClickListener(v -> Router.newIntent(context).to(ClubActivity.class).launch());
        // Scales against a 375-unit reference width, so on a 1080px-wide screen the medal is 1080
        // * 60 / 375 = 172px square.
        int medalWidth = (int) (screenWidth * 60 / 375f);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vb.ivClubMedal.getLayoutParams();
        layoutParams.width = medalWidth;
        layoutParams.height = medalWidth;
        vb.ivClubMedal.setLayoutParams(layoutParams);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the same callback instance stops the store from calling setTheme after this
        // view's binding is gone.
        AppConfigStore.getInstance().removeThemeCallback(themeCallback);
    }

    private void goRelationPage(int type) {
        Router.newIntent(context).putInt("TYPE", type).to(RelationActivity.class).launch();
    }

    /**
     * Rebuilds llConfig from a row's tips: text tips become 12sp HTML text, pic tips become
     * network images, and svg tips become SVGA views loaded by SvgLoader. Image sizes come from
     * menu.size in dp. A null or empty list leaves the existing children untouched. An exception
     * stops the loop and keeps the views already added.
     */
    private void setConfigInfo(List<MenuTipBean> list, LinearLayout llConfig) {
        try {
            if (list != null && list.size() > 0) {
                llConfig.removeAllViews();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    MenuTipBean menu = list.get(i);
                    // A tip that matches none of the three kinds adds no view, but it can still
                    // add a spacer below.
                    if (menu.isText()) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(12);
                        textView.setText(Html.fromHtml(menu.cnt));
                        llConfig.addView(textView);
                    } else if (menu.isPic()) {
                        ImageView imageView = new ImageView(context);
                        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.dipToPx(menu.size.width), AppUtils.dipToPx(menu.size.height));
                        imageView.setLayoutParams(lp);
                        ILFactory.getLoader().loadNet(imageView, menu.cnt, ILoader.Options.defaultCenterOptions());
                        llConfig.addView(imageView);
                    } else if (menu.isSvg()) {
                        SVGAImageView imageView = new SVGAImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dipToPx(menu.size.width), AppUtils.dipToPx(menu.size.height));
                        imageView.setLayoutParams(layoutParams);
                        llConfig.addView(imageView);

                        SvgLoader.getInstance().load(SvgBean.build(menu.cnt), imageView);
                    }
                    // The spacer is 10dp wide and 1px high, so it separates tips along the row.
                    if (menu.hasDistance()) {
                        View view = new View(context);
                        view.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(10), 1));
                        llConfig.addView(view);
                    }
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Appends a 4-column grid and a grey divider to llMenu; an empty list adds nothing. partList
     * must not be null, because isEmpty is called on it directly.
     */
    private void setPartList(List<MenuItemBean> partList, int iconSize) {
        if (!partList.isEmpty()) {
            RecyclerView recyclerView = new RecyclerView(context);
            int size = partList.size();
            // Row count is size / 4 rounded up. For 9 items that is 2 + 1 = 3 rows, so the height
            // is 20dp + 3 * 86dp = 278dp.
            int itemCount = size / 4;
            if (size % 4 != 0) {
                itemCount++;
            }
            int height = AppUtils.dipToPx(20) + itemCount * AppUtils.dipToPx(86);
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            listParams.setMarginStart(AppUtils.dipToPx(8));
            listParams.setMarginEnd(AppUtils.dipToPx(8));
            recyclerView.setLayoutParams(listParams);
            recyclerView.setBackgroundColor(Color.WHITE);
            recyclerView.setPadding(0, AppUtils.dipToPx(4), 0, AppUtils.dipToPx(6));
            // Vertical scrolling is off, so the computed height must hold every row; rows past it
            // would be cut off rather than scrolled to.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            recyclerView.setAdapter(new MenuItemAdapter(context, partList, iconSize));
            vb.llMenu.addView(recyclerView);
            // Every grid is followed by its own 6dp grey divider.
            vb.llMenu.addView(getDistanceView());
        }
    }

    private View getDistanceView() {
        View view = new View(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(6)));
        view.setBackgroundColor(Color.parseColor("#e7e7e7"));
        return view;
    }

    @Override
    public void onRefresh() {
        getP().loadUserInfo();
    }

    @Override
    public InfoCenterPresenter newP() {
        return new InfoCenterPresenter();
    }

    /**
     * A null result is ignored. Otherwise the method sets the counts, stores user and room info in
     * UserSession, sets the medal image, fills the header from result.userInfo, and rebuilds
     * llMenu. All of this sits in one try block, so an exception skips the remaining steps and
     * leaves the page partly updated.
     */
    public void userInfo(InfoCenterResult result) {
        if (result != null) {
            try {
                PersonalInfo userInfo = result.personal;
                if (userInfo != null) {
                    vb.tvFans.setText(userInfo.fans);
                    vb.tvFollow.setText(result.personal.follow);
                }
                UserSession.getInstance().updateUserInfo(result.userInfo);
                UserSession.getInstance().updateRoomInfo(result.roomInfo);
                // An empty medal image URL shows the grey placeholder medal instead.
                if (TextUtils.isEmpty(result.getMedalImg())){
                    vb.ivClubMedal.setImageResource(com.chat.common.R.drawable.icon_clue_medal_gray);
                }else {
                    ILFactory.getLoader().loadNet(vb.ivClubMedal, result.getMedalImg());
                }
                if (result.userInfo != null) {
                    // Header fields are filled only when userInfo is present; otherwise the
                    // previous values remain.
                    ChatUiHelper.showIconList(result.userInfo.getShowMedals(), vb.llMedals, true);
                    vb.levelView.setLevel(result.userInfo);
                    vb.ivInfoHead.updateView(result.userInfo, -1, 2, 8);
                    ChatUiHelper.setGenderIcon(vb.ivGender, result.userInfo.gender);
                    vb.tvNickname.setText(result.userInfo.nickname);
                    // The shown ID is the "ids" string followed by getIdStr(), styled by
                    // isDiyId(). The tap handler below copies chatid, not this displayed text.
                    ChatUiHelper.setStyledTag(result.userInfo.isDiyId(), vb.tvId, getString(com.chat.common.R.string.ids) + result.userInfo.getIdStr());
                    vb.tvId.setOnClickListener(v -> {
                        if (AppUtils.copyToClipboard(context, result.userInfo.chatid)) {
                            ToastHelper.show(context, getString(com.chat.common.R.string.ROOKA_APP_KEY_216));
                        }
                    });
                    ILFactory.getLoader().loadNet(vb.ivCountryImg, result.userInfo.countryImg, ILoader.Options.defaultOptions());
                    UserSession.getInstance().updateUserInfo(result.userInfo);
                }
                // llMenu is emptied first, so repeated results replace the menu rather than
                // stacking new grids onto old ones.
                vb.llMenu.removeAllViews();
                List<MenuItemBean> menuList = result.menu;
                if (menuList != null && menuList.size() > 0) {
                    List<MenuItemBean> configParts = new ArrayList<>();
                    List<MenuItemBean> partList1 = new ArrayList<>();
                    List<MenuItemBean> partList2 = new ArrayList<>();
                    List<MenuItemBean> partList3 = new ArrayList<>();

                    // stype 0: plain menu rows, 1-3: icon grids; other types are not shown
                    int size = menuList.size();
                    for (int i = 0; i < size; i++) {
                        MenuItemBean menu = menuList.get(i);
                        int stype = menu.stype;
                        // Grouping fixes the display order: all stype 1 items, then 2, then 3,
                        // then the rows, whatever the server order. Within each group the server
                        // order is kept.
                        switch (stype) {
                            case 1:
                                partList1.add(menu);
                                break;
                            case 2:
                                partList2.add(menu);
                                break;
                            case 3:
                                partList3.add(menu);
                                break;
                            case 0:
                                configParts.add(menu);
                                break;
                        }
                    }

                    setPartList(partList1, AppUtils.dipToPx(42));
                    setPartList(partList2, AppUtils.dipToPx(36));
                    setPartList(partList3, AppUtils.dipToPx(36));

                    // All stype 0 rows share one white vertical container, placed after the grids.
                    if (configParts.size() > 0) {
                        LinearLayout llLayout = new LinearLayout(context);
                        llLayout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        llLayout.setBackgroundColor(Color.WHITE);
                        llLayout.setLayoutParams(llParams);
                        for (MenuItemBean menu : configParts) {
                            View itemView = ChatUiHelper.inflateLayout(context, R.layout.item_user_center_menu);
                            View view = itemView.findViewById(R.id.view_line);
                            if (menu.showLine()) {
                                view.setVisibility(View.VISIBLE);
                            } else {
                                view.setVisibility(View.GONE);
                            }
                            // If several rows are settings rows, viewDot ends up pointing at the
                            // last one.
                            if (menu.isSetting()) {
                                viewDot = itemView.findViewById(R.id.viewDot);
                                showEmailHint();
                            }
                            TextView tvName = itemView.findViewById(R.id.tv_name);
                            ImageView ivArrow = itemView.findViewById(R.id.iv_arrow);
                            ivArrow.setImageResource(com.chat.common.R.drawable.icon_arrow_right_black);
                            LinearLayout llConfig = itemView.findViewById(R.id.ll_config);
                            setConfigInfo(menu.tips, llConfig);
                            // An unparsable colour string is caught here, and the text keeps the
                            // layout's colour.
                            try {
                                tvName.setTextColor(Color.parseColor(menu.clr));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tvName.setText(menu.name);
                            // Rows without a link keep the arrow's space (INVISIBLE rather than
                            // GONE) and get no click listener.
                            if (menu.hasLink()) {
                                ivArrow.setVisibility(View.VISIBLE);
                                itemView.setOnClickListener(v -> {
                                    LinkRouter.handleLink(context, menu.link);
                                });
                            } else {
                                ivArrow.setVisibility(View.INVISIBLE);
                            }
                            llLayout.addView(itemView);
                        }
                        vb.llMenu.addView(llLayout);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Sets ivTheme's width to 240/375 of the screen; on a 1080px screen that is 691px. With a
     * theme, .svga paths are played by SvgLoader, other paths are fetched by ResourceDownloader
     * and loaded from the returned url, and the edit icon is tinted white. Without a theme, the
     * image is cleared, the icon is tinted dark and a flat yellow shape is used as the background.
     */
    private void setTheme(AppThemBean appTheme) {
        AppUtils.setViewWidth(vb.ivTheme, (int) (screenWidth * 240 / 375f));
        if (appTheme != null && appTheme.hasTheme()) {
            // Clears the no-theme yellow background so it does not show behind the theme image.
            vb.ivTheme.setBackgroundResource(0);
            String avatar = ResourceConfig.getRemotePath(appTheme.getMainPicName(), appTheme.dir);
            if (avatar.contains(".svga")) {
                SvgLoader.getInstance().load(SvgBean.build(avatar), vb.ivTheme);
            } else {
                ResourceDownloader.fetchFile(context, JsonUtil.getInstance().getThemePath(appTheme.getMainPicName()), avatar, url -> {
                    ILFactory.getLoader().loadNet(vb.ivTheme, url);
                });
            }
            vb.ivGoEdit.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        } else {
            vb.ivTheme.setImageResource(0);
            vb.ivGoEdit.setImageTintList(ColorStateList.valueOf(Color.parseColor("#333333")));
            vb.ivTheme.setBackground(DrawableUtils.createShape(Color.parseColor("#FFDC2A"), Color.WHITE, 0));
        }
    }

    /**
     * The dot is shown only while no email is bound; nothing happens before a settings row has set
     * viewDot.
     */
    private void showEmailHint() {
        if (viewDot != null) {
            if (AppConfigStore.getInstance().isEmailBound()) {
                viewDot.setVisibility(View.GONE);
            } else {
                viewDot.setVisibility(View.VISIBLE);
            }
        }
    }

}
