/*
 * Renders the super-VIP level screen: a swipeable medal pager for each level, a privilege grid, an
 * experience progress bar and a stream of floating broadcast messages. The loaded result is
 * applied in sVipInit, which stores the level list, the user's level and experience, picks the
 * page matching the user's level and starts the messages. Page changes flow from the ViewPager
 * listener into MedalPagerAdapter.onPageSelected2 for the medal animation, and into setItem, which
 * redraws the grid, lock, hint and progress for levelList[pos]. finish and onDestroy both call
 * release, which sets isFinish so pending message callbacks stop and cancels every running slide
 * animator.
 */
package com.chat.rooka.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.AnimBean;
import com.chat.common.bean.RuleBean;
import com.chat.common.bean.SVipBean;
import com.chat.common.bean.SVipItemBean;
import com.chat.common.bean.SVipResult;
import com.chat.common.bean.SvgBean;
import com.chat.common.helper.SvgLoader;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivitySSvipBinding;
import com.chat.rooka.databinding.ItemSsVipPrivilegeBinding;
import com.chat.rooka.databinding.ViewSsVipMsgMoveBinding;
import com.chat.rooka.dialog.VipRewardRuleDialog;
import com.chat.rooka.dialog.SVipPrivilegeItemDialog;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.presenter.SSVipPresenter;
import app.resource.ResourceConfig;
import app.bridge.LinkRouter;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class SSVipActivity extends BaseActivity<ActivitySSvipBinding, SSVipPresenter> {
    /**
     * 当前处于第几个item
     */
    private int pos, level;
    private long exp;
    private PrivilegesAdapter privilegesAdapter;
    private MedalPagerAdapter medalAdapter;
    private List<ObjectAnimator> animList;
    private boolean isFinish;
    /**
     * 应该从哪个 msg 开始显示
     */
    private int msgPos = -1;
    private List<SVipBean> levelList;
    private List<RuleBean> description;

    @Override
    public int getLayoutId() {
        return R.layout.activity_s_svip;
    }

    /**
     * Returns an empty string when the remaining experience is zero or negative; otherwise the
     * number goes before the label for Arabic and after it for other locales, e.g. 500 gives "500
     * label" or "label 500".
     */
    private String getNextExpHint(boolean arabic,long exp){
        if (exp<=0){
            return "";
        }
        String base = getString(com.chat.common.R.string.ROOKA_APP_KEY_1250);
        return arabic?(exp+" "+base):(base+" "+exp);
    }

    private void setItem() {
        // pos comes from the ViewPager or from sVipInit, so the bounds check keeps a stale index
        // from reading past the list.
        if (levelList!=null&&pos<levelList.size()){
            SVipBean item=levelList.get(pos);
            ConstraintLayout.LayoutParams pLp=(ConstraintLayout.LayoutParams)vb.rvPrivileges.getLayoutParams();
            List<SVipItemBean> vipItems=item.item;
            if (vipItems!=null&&!vipItems.isEmpty()){
                // Grid height is the number of rows of three times one cell height (130/375 of the
                // screen width plus 12dp of spacing), e.g. 7 privileges give 3 rows and 6 give 2.
                int itemHeight=(int) (screenWidth*130/375.0f)+AppUtils.dipToPx(12);
                int size=item.item.size();
                pLp.height=(int) (itemHeight*(size%3!=0?(size/3+1):(size/3)));
                vb.rvPrivileges.setLayoutParams(pLp);
            }
            privilegesAdapter.setNewData(item.item);

            ILFactory.getLoader().loadNet(vb.ivSsVIP,item.icon,ILoader.Options.defaultCenterOptions());

            // The lock shows only when the user's level is below this page's level.
            if (level>=item.level){
                //已拥有
                vb.ivSsVIPLock.setVisibility(View.GONE);
            }else {
                //未拥有
                vb.ivSsVIPLock.setVisibility(View.VISIBLE);
            }
            // With no expiry time the hint shows the experience still missing for this level
            // (item.point - exp); with an expiry time the time is shown and the hint is cleared.
            if (TextUtils.isEmpty(item.etime)){
                vb.tvSsVipRestTime.setVisibility(View.GONE);
                vb.tvNextExp.setText(getNextExpHint(LanguageChangeHelper.getHelper().isArbLocale(),item.point-exp));
            }else {
                vb.tvSsVipRestTime.setVisibility(View.VISIBLE);
                vb.tvSsVipRestTime.setText(item.etime);
                vb.tvNextExp.setText("");
            }

            // The bar's full width is the screen minus 56dp, filled in proportion exp/point while
            // exp is below point and full once exp reaches it, e.g. 912px full width with exp 250
            // of 1000 gives 228px.
            int px79=screenWidth-AppUtils.dipToPx(56);
            int endWidth=px79;
            if (exp<item.point){
                endWidth=(int) (px79*exp*1.0f/item.point);
            }
            ConstraintLayout.LayoutParams progressLp=(ConstraintLayout.LayoutParams)vb.viewProgress.getLayoutParams();
            ConstraintLayout.LayoutParams triangleLp=(ConstraintLayout.LayoutParams)vb.ivTriangle.getLayoutParams();
            int startWidth;
            // The width is floored at 10dp so the bar and triangle stay visible at zero
            // experience.
            startWidth=Math.max(AppUtils.dipToPx(10),endWidth);
            ValueAnimator ofInt=ValueAnimator.ofInt(startWidth,AppUtils.dipToPx(10));
            ofInt.setInterpolator(new AccelerateDecelerateInterpolator());

            ofInt.addUpdateListener(animation -> {
                // The callback can fire after teardown, so a null binding skips the layout update.
                if (vb!=null) {
                    int percentWidth = ((int) animation.getAnimatedValue());
                    // The animator counts down from startWidth to 10dp, so startWidth + 10dp -
                    // value grows from 10dp up to startWidth, filling the bar left to right. The
                    // triangle's start margin trails the bar's end by 10dp.
                    int curWidth=startWidth + AppUtils.dipToPx(10) - percentWidth;
                    progressLp.width = curWidth;
                    vb.viewProgress.setLayoutParams(progressLp);
                    triangleLp.setMarginStart(curWidth - AppUtils.dipToPx(10));
                    vb.ivTriangle.setLayoutParams(triangleLp);
                }
            });

            ofInt.start();
        }
    }

    private void showRule() {
        if (description != null) {
            new VipRewardRuleDialog(context).appendRules(description);
        }
    }

    /**
     * Shows one broadcast per call and schedules the next call 2s later, so messages enter one
     * after another. msgPos starts at -1 and is incremented before use, so the first call shows
     * index 0. The chain stops once the index passes the last message or release has set isFinish.
     */
    private void startAnimMsg(List<SVipResult.VipBroadcastBean> msgList) {
        if (msgList != null && !msgList.isEmpty() && !isFinish) {
            if (msgPos >= msgList.size()) {
                return;
            }
            View view = ChatUiHelper.inflateLayout(context, R.layout.view_ss_vip_msg_move);
            ViewSsVipMsgMoveBinding binding = ViewSsVipMsgMoveBinding.bind(view);
            binding.llItem1.setBackground(DrawableUtils.solidStrokeRound(AppUtils.dipToPx(19),
                    Color.parseColor("#5A3500"), Color.parseColor("#F6D08F"), AppUtils.dipToPx(1)));
            setTextDirection(binding.tvTxt1);
            msgPos++;

            if (msgPos < msgList.size()) {
                SVipResult.VipBroadcastBean item1 = msgList.get(msgPos);
                if (item1.userInfo != null) {
                    ILFactory.getLoader().loadCircle(item1.userInfo.avatar, binding.ivHead1);
                    String userid = item1.userInfo.userid;
                    binding.llItem1.setOnClickListener(v -> ChatServiceProxy.openUserInfo(context, userid));
                }
                binding.tvTxt1.setText(item1.txt);

                LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) binding.llItem1.getLayoutParams();
                // Even and odd messages alternate between a top margin of 0 and 40dp, giving two
                // lanes so that overlapping slides do not cover each other.
                lp1.topMargin = (msgPos % 2) * AppUtils.dipToPx(40);
                binding.llItem1.setLayoutParams(lp1);

                // 横向移出屏幕动画
                ObjectAnimator ofObj;
                // Each message crosses from one screen edge to the other over 10s, moving left to
                // right for Arabic and right to left otherwise, and is removed from the container
                // when the slide ends.
                if (LanguageChangeHelper.getHelper().isArbLocale()){
                    ofObj=ObjectAnimator.ofFloat(view,View.TRANSLATION_X,-screenWidth, screenWidth)
                            .setDuration(10000L);
                }else {
                    ofObj=ObjectAnimator.ofFloat(view,View.TRANSLATION_X,screenWidth, -screenWidth)
                            .setDuration(10000L);
                }
                ofObj.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (vb!=null) {
                            ((ActivitySSvipBinding)vb).clLabel.removeView(view);
                        }
                    }
                });
                 ofObj.start();
                // Animators are kept in a synchronized list so release can cancel every slide
                // still running.
                if (animList==null){
                    animList=Collections.synchronizedList(new ArrayList<>());
                }
                animList.add(ofObj);
                vb.clLabel.addView(view);

                vb.clLabel.postDelayed(() -> startAnimMsg(msgList),2000L);
            }
        }
    }

    @Override
    protected boolean isTextDark(){
        return false;
    }
    @Override
    public void finish() {
        release();
        super.finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.titleView.setRightIcon(com.chat.common.R.drawable.icon_question_white, v -> {
            //点击规则
            showRule();
        });

        vb.viewBottomShadow.setBackground(DrawableUtils.verticalGradient(0x0, Color.parseColor("#2E1300"), 0.0f));

        vb.tvGoRecharge.setBackground(DrawableUtils.multiGradient(new String[]{"#FFBF4D","#FFE3AB","#FEB743"}, 30));
        vb.tvGoRecharge.setOnClickListener(v -> {
            //Go充值
            Router.newIntent(context).to(MyPurseActivity.class).launch();
        });

        vb.viewProgressBg.setBackground(DrawableUtils.solidRound("#5D2A00", 5));
        vb.viewProgress.setBackground(DrawableUtils.gradientRoundHex("#FFD900", "#BE5200", 5));

        vb.tvExpValue.setBackground(DrawableUtils.gradientRoundHex("#FFA651","#BE5200",3));

        // The remaining setup is only view styling and listeners; level data reaches the screen
        // through sVipInit.
        getP().loadSVipInfo();

        // The info card is the screen width minus 32dp wide with a 343:88 aspect ratio, e.g. 984px
        // wide gives 252px high.
        int vipViewWidth = screenWidth - AppUtils.dipToPx(32);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) vb.viewSVipInfo.getLayoutParams();
        lp.width = vipViewWidth;
        lp.height = (int) (vipViewWidth * 88 / 343.0f);
        vb.viewSVipInfo.setLayoutParams(lp);

        privilegesAdapter=new PrivilegesAdapter(screenWidth,context);

        vb.vpSVip.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // The medal adapter is told first so it can compare the new page with its previous
                // currentPos before pos is overwritten.
                if (medalAdapter!=null){
                    medalAdapter.onPageSelected2(position);
                }

                pos=position;
                setItem();
            }
        });
        vb.vpSVip.setPageMargin(AppUtils.dipToPx(48));
        final int  dp16= AppUtils.dipToPx(16);
        // Between position -1 and 0, and symmetrically between 0 and 1, scale runs from 1 to 4/3
        // and the downward shift from 0 to 16dp. The centred medal is therefore enlarged by a
        // third and lowered 16dp, while its neighbours stay at normal size.
        vb.vpSVip.setPageTransformer(true,(page, state) -> {
            if (state > -1 && state <= 0) {
                //向左滑动
                float scale=4/3.0f+state/3;
                page.setScaleX(scale);
                page.setScaleY(scale);
                //y轴移动
                page.setTranslationY(dp16*(state+1));
            }else if (state > 0 && state <= 1) {
                //向右滑动
                float scale=4/3.0f-state/3;
                page.setScaleX(scale);
                page.setScaleY(scale);
                //y轴移动
                page.setTranslationY(dp16*(1-state));
            }
        });
        vb.rvPrivileges.setAdapter(privilegesAdapter);
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    public void release() {
        try {
            if (!isFinish) {
                isFinish = true;
                // 取消漂浮动画
                if (animList != null) {
                    for (ObjectAnimator item : animList) {
                        item.cancel();
                    }
                    animList.clear();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Applies the loaded result: the start page is the first level equal to the user's level, or 0
     * when none matches. exp is stored before setItem because the progress bar and hint read it.
     * The medal adapter gets the same pos so only that page plays its animation on first load.
     * Broadcasts start even when the level list is null.
     */
    public void sVipInit(SVipResult result) {
        if (result != null) {
            description = result.description;
            if (result.rule != null) {
                // The expiry-time text opens the single reward rule, while the title icon opens
                // the full description list.
                vb.tvSsVipRestTime.setOnClickListener(v -> new VipRewardRuleDialog(context).appendRule(result.rule));
            }
            levelList = result.list;
            if (levelList != null) {
                level = result.level;
                // Only a user at level 0 sees the recharge button and its shadow.
                if (level==0){
                    vb.tvGoRecharge.setVisibility(View.VISIBLE);
                    vb.viewBottomShadow.setVisibility(View.VISIBLE);
                }
                pos = 0;
                int LEN = levelList.size();
                for (int i = 0; i < LEN; i++) {
                    if (levelList.get(i).level == level) {
                        pos = i;
                        break;
                    }
                }
                exp = result.point;
                setItem();
                vb.tvExpValue.setText(AppUtils.formatCount(result.point));

                medalAdapter=new MedalPagerAdapter(levelList,pos);
                vb.vpSVip.setAdapter(medalAdapter);
                vb.vpSVip.setCurrentItem(pos);
            }

            startAnimMsg(result.broadcast);
        }
    }

    /**
     * Cells are sized at 106 by 130 out of a 375-wide design, scaled to the screen; the 130
     * matches the row height setItem uses for the grid.
     */
    private static class PrivilegesAdapter extends BaseVbAdapter<ItemSsVipPrivilegeBinding, SVipItemBean> {
        private final int itemWidth,itemHeight;

        public PrivilegesAdapter(int screenWidth,Context context) {
            super(context,R.layout.item_ss_vip_privilege);
            itemWidth=(int) (screenWidth*106/375.0f);
            itemHeight=(int) (screenWidth*130/375.0f);
        }

        private void openLink(SVipItemBean item, View v){
            LinkRouter.handleLink(mContext,item.link);
        }
        @Override
        protected void convert(ItemSsVipPrivilegeBinding binding, SVipItemBean item, int pos) {
            ILFactory.getLoader().loadNet(binding.ivItemIcon, item.icon,ILoader.Options.defaultCenterOptions());
            binding.tvDesc.setText(item.desc);
            // Owned privileges get light text on a gradient fill, and others get darker text in a
            // 1dp outline.
            if (item.hasPrivilege()){
                binding.tvDesc.setTextColor(Color.parseColor("#FED57A"));
                binding.viewItemBg.setBackground(DrawableUtils.gradientRoundHex("#80FFAA0F","#80883300",8));
            }else {
                binding.tvDesc.setTextColor(Color.parseColor("#C07500"));
                binding.viewItemBg.setBackground(DrawableUtils.strokeRound(AppUtils.dipToPx(8),Color.parseColor("#B44B03"),AppUtils.dipToPx(1)));
            }
            // The cast requires the adapter to be built with an Activity context.
            binding.viewItemBg.setOnClickListener(v -> new SVipPrivilegeItemDialog((Activity) mContext).bindItem(item));

            // The apply button is shown only for items whose link reports a target, and tapping it
            // hands the link to LinkRouter.
            if (item.link!=null&&item.link.hasLink()){
                binding.tvItemApply.setVisibility(View.VISIBLE);
                binding.tvItemApply.setBackground(DrawableUtils.multiGradient(new String[]{"#FCCE7C","#FFE2A0","#F6BB50"},10));
                binding.tvItemApply.setOnClickListener(v -> openLink(item, v));
            }else {
                binding.tvItemApply.setVisibility(View.GONE);
            }

            AppUtils.setViewSize(binding.viewItemBg, itemWidth, itemHeight);
        }
    }

    /**
     * Pages are kept in a position-keyed map so onPageSelected2 can reach the medal animation view
     * of the outgoing and incoming pages. currentPos tracks the page whose animation is playing.
     */
    private class MedalPagerAdapter extends PagerAdapter{
        private final List<SVipBean> levels;
        private final Map<Integer,View>views;
        private int currentPos;
        private Runnable animRunnable;
        private boolean firstLoad=true;

        public MedalPagerAdapter(List<SVipBean>list,int currentPos) {
            this.currentPos=currentPos;
            levels=new ArrayList<>();
            views=new HashMap<>();
            if (list!=null){
                levels.addAll(list);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = ChatUiHelper.inflateLayout(container.getContext(),R.layout.item_ss_vip_medal);
            ImageView ivSVipMedal = view.findViewById(R.id.ivSVipMedal);
            AnimBean holderBean=levels.get(position).animateShow;
            views.put(position,view);
            SVGAImageView ivSVipMedalAnim= view.findViewById(R.id.ivSVipMedalAnim);
            // Only the medal for the user's own level keeps its animation after detaching; the
            // other medals clear theirs.
            ivSVipMedalAnim.setClearsAfterDetached(level!=levels.get(position).level);
            // Only the first page created at the starting position plays at once. Every later page
            // waits for onPageSelected2 to schedule it.
            if (firstLoad&&position==currentPos){
                firstLoad=false;
                // The second argument to SvgBean.build is true only when this page's level equals
                // the user's level.
                SvgLoader.getInstance().play(SvgBean.build(holderBean,level==levels.get(position).level), ivSVipMedalAnim);
            }
            ILFactory.getLoader().loadNet(ivSVipMedal,
                    ResourceConfig.getRemotePath(holderBean.iconDir, holderBean.moduleDir),
                    ILoader.Options.defaultCenterOptions());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View v = (View) object;
            container.removeView(v);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return levels.size();
        }

        //viewPage刷新adapter时而调用
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        private void playMedalAnim(AnimBean holderBean,int position,SVGAImageView ivSVipMedalAnim){
            // The runnable field is cleared when it runs, so a later page change does not try to
            // remove a callback that has already fired.
            animRunnable=null;
            SvgLoader.getInstance().play(SvgBean.build(holderBean,level==levels.get(position).level), ivSVipMedalAnim);
        }
        /**
         * Stops the outgoing page's animation and clears it unless that page is the user's level.
         * The incoming page's animation is then scheduled 2s later. Any still-pending runnable is
         * removed first, so fast swiping plays only the last page reached.
         */
        public void onPageSelected2(int position){
            if (position!=currentPos){
                View view= views.get(currentPos);
                if (view!=null){
                    SVGAImageView ivSVipMedalAnim= view.findViewById(R.id.ivSVipMedalAnim);
                    if (ivSVipMedalAnim!=null){
                        ivSVipMedalAnim.stopAnimation(true);
                        if (level!=levels.get(currentPos).level){
                            //清除当前未佩戴的视图动画
                            ivSVipMedalAnim.clear();
                        }
                    }
                }

                //2s后播放下一个 svipmedal 动画
                View view1= views.get(position);
                if (view1!=null){
                    AnimBean holderBean=levels.get(position).animateShow;
                    views.put(position,view1);
                    SVGAImageView ivSVipMedalAnim= view1.findViewById(R.id.ivSVipMedalAnim);
                    if (animRunnable!=null){
                        vb.vpSVip.removeCallbacks(animRunnable);
                    }
                    animRunnable=() -> playMedalAnim(holderBean,position,ivSVipMedalAnim);
                    vb.vpSVip.postDelayed(animRunnable,2000);
                }
                // currentPos advances even when the new page's view is missing, so the next change
                // stops the correct page.
                currentPos=position;
            }
        }
    }
}
