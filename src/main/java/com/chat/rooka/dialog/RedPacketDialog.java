/*
 * Bottom sheet for sending a red packet. The first open fetches the packet configuration from the
 * API, caches it in result, builds one tab per type and shows the dialog; later opens reuse that
 * cache and ignore their type argument. Choosing a type rebuilds the price and quantity tabs. Each
 * choice is written back onto the chosen TypeConfig as priceIndex and quantityIndex, which the
 * send button posts together with the remark. Because those choices live on the TypeConfig
 * objects, switching away from a type and back restores its earlier price and quantity.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.R;
import com.chat.common.bean.RedPackageResult;
import com.chat.common.bean.RuleBean;
import com.chat.rooka.databinding.DialogRoomRedPackageBinding;

import app.api.ApiClient;
import app.permission.BaseBindingDialog;
import app.session.UserSession;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class RedPacketDialog  extends BaseBindingDialog<DialogRoomRedPackageBinding, String> {
    /**
     * Configuration from the first fetch that returned data. It stays null until such a response
     * arrives, which makes the next open fetch again.
     */
    private RedPackageResult  result;
    /**
     * Currently chosen type. Its priceIndex and quantityIndex hold the picked price and quantity
     * values, not tab positions.
     */
    private RedPackageResult.TypeConfig   selectedType;
    /**
     * Replaced on every open and sent with the next packet.
     */
    private  String   remark;
    public RedPacketDialog(Activity activity) {
        super(activity);
        setFullWidth();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
    }

    public void open(int type, String remark) {
        this.remark = remark;
        if (result == null) {
            fetchResult(type);
        }else{
            show();
        }
    }

    private void fetchResult(int type) {
        ApiClient.getApi().getRedPacketInit(type)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<RedPackageResult>>() {
                    @Override
                    public void onNext(BaseModel<RedPackageResult> result) {
                        // A response without data neither caches nor shows anything, so the dialog
                        // stays closed.
                        if (result != null && result.data != null) {
                            RedPacketDialog.this.result = result.data;
                            // Tabs are built before show, so the first frame already has a type,
                            // price and quantity selected.
                            renderTypeTabs();
                            show();
                        }
                    }
                });
    }

    @Override
    protected void init() {
        int radius = AppUtils.dipToPx(12);
        binding.topView.setBackground(DrawableUtils.gradientCornerRect(Color.parseColor("#FFD906"), Color.WHITE, new float[]{radius,radius,radius,radius,0,0,0,0}));
        binding.llBg.setBackground(DrawableUtils.cornerRect(Color.WHITE, new float[]{radius,radius,radius,radius,0,0,0,0}));
        binding.ivHead.setBackground(DrawableUtils.strokeBorder(AppUtils.dipToPx(1), Color.WHITE));

        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.ivQuestion.setOnClickListener(this::onRuleClick);
        binding.llTabType.setBackground(DrawableUtils.roundRect(Color.parseColor("#e6ffffff"), AppUtils.dipToPx(8)));
        binding.tvSend.setOnClickListener(this::onSendClick);

        binding.llRedPackage.setBackground(DrawableUtils.gradientRoundRect(Color.parseColor("#FFB343"), Color.parseColor("#FFDD00"), AppUtils.dipToPx(10)));

        binding.llTabQuantity.setBackground(DrawableUtils.roundRect(Color.parseColor("#FFF9D9"), AppUtils.dipToPx(8)));
        binding.llTabPrice.setBackground(DrawableUtils.roundRect(Color.parseColor("#FFF9D9"), AppUtils.dipToPx(8)));
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    private void onRuleClick(View view) {
        // The rule button does nothing until a config that carries a rule has loaded.
        if (result != null && result.rule != null) {
            BoardRuleDialog boardRuleDialog = new BoardRuleDialog(activity);
            RuleBean ruleBean = result.rule;
            boardRuleDialog.showTitleAndRules(ruleBean.tle, ruleBean.txt);
        }
    }

    private void onSendClick(View view) {
        // Sending is skipped when no type has been selected, for example when the config had no
        // types.
        if (selectedType != null) {
            sendRedPacket(selectedType.type, selectedType.priceIndex, selectedType.quantityIndex);
        }
    }

    /**
     * Tab callbacks ignore the view and only forward the tab position.
     */
    private void onTypeClick(int index, View view) {
        selectType(index);
    }

    private void onPriceClick(int index, View view) {
        selectPrice(index);
    }

    private void onQuantityClick(int index, View view) {
        selectQuantity(index);
    }

    private void sendRedPacket(int type, int price, int quantity) {
        // The dialog closes only from onNext; a request that never reaches onNext leaves it open
        // with the same selections.
        ApiClient.getApi().sendRedPacket(type,price,quantity,remark,remark)
                        .compose(XApi.getApiTransformer())
                        .compose(XApi.getScheduler())
                        .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                            @Override
                            public void onNext(BaseModel<Object> result) {
                                dismissDialog();
                            }
                        });
    }

    private void renderTypeTabs() {

        if (result != null && result.typeConfig != null) {
            binding.llTabType.removeAllViews();
            int selectedIndex = 0;
            int typeSize = result.typeConfig.size();
            // With zero or one type the tab bar is hidden, and the single type's name becomes the
            // title. selectType(0) still runs afterwards; with zero types it matches nothing.
            if(typeSize <= 1){
                binding.llTabType.setVisibility(View.GONE);
                if(typeSize == 1){
                    binding.tvTitle.setText(result.typeConfig.get(0).name);
                }
            }else {
                binding.llTabType.setVisibility(View.VISIBLE);

                // One params object is shared by all tabs; zero width with weight 1 splits the bar
                // into equal parts.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

                for (int i = 0; i < typeSize; i++) {
                    TextView tabView = new TextView(activity);
                    tabView.setTextSize(15);
                    tabView.setGravity(Gravity.CENTER);
                    tabView.setText(result.typeConfig.get(i).name);
                    tabView.setTextColor(Color.parseColor("#333333"));
                    tabView.setLayoutParams(params);
                    int finalI = i;
                    tabView.setOnClickListener(v -> onTypeClick(finalI, v));
                    binding.llTabType.addView(tabView);
                    // The preselected tab is found by comparing type values. For example, types 1,
                    // 2, 3 with typeIndex 2 select position 1; with no match, position 0 stays.
                    if (result.typeIndex == result.typeConfig.get(i).type) {
                        selectedIndex = i;
                    }
                }
            }
            selectType(selectedIndex);
        }
    }

    private void renderAmountTabs() {
        if (selectedType != null) {
            binding.llTabPrice.removeAllViews();
            // Price tabs are matched by value: prices 10, 50, 100 with priceIndex 50 select
            // position 1.
            int selectedPrice = 0;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

            int priceSize = selectedType.priceConfig.size();
            for (int i = 0; i < priceSize; i++) {
                TextView tabView = new TextView(activity);
                tabView.setTextSize(18);
                tabView.setGravity(Gravity.CENTER);
                tabView.setText(String.valueOf(selectedType.priceConfig.get(i).price));
                tabView.setTextColor(Color.parseColor("#333333"));
                tabView.setLayoutParams(params);
                int finalI = i;
                tabView.setOnClickListener(v -> onPriceClick(finalI, v));
                binding.llTabPrice.addView(tabView);
                if (selectedType.priceIndex == selectedType.priceConfig.get(i).price) {
                    selectedPrice = i;
                }
            }
            // Called after all price tabs exist, so the loop in selectPrice can style each of
            // them.
            selectPrice(selectedPrice);

            binding.llTabQuantity.removeAllViews();
            // 数量未匹配时沿用价格的选中下标
            int selectedQuantity = selectedPrice < selectedType.quantityConfig.length ? selectedPrice : 0;

            int quantitySize = selectedType.quantityConfig.length;
            for (int i = 0; i < quantitySize; i++) {
                TextView tabView = new TextView(activity);
                tabView.setTextSize(18);
                tabView.setTextColor(Color.parseColor("#333333"));
                tabView.setGravity(Gravity.CENTER);
                tabView.setText(String.valueOf(selectedType.quantityConfig[i]));
                tabView.setLayoutParams(params);
                int finalI = i;
                tabView.setOnClickListener(v -> onQuantityClick(finalI, v));
                binding.llTabQuantity.addView(tabView);
                // A quantity whose value equals quantityIndex overrides the fallback position
                // chosen above.
                if (selectedType.quantityIndex == selectedType.quantityConfig[i]) {
                    selectedQuantity = i;
                }
            }
            // If the price position has no quantity tab and nothing matches, the first quantity is
            // chosen. Example: 4 prices, 3 quantities, price index 3 with no quantity match.
            selectQuantity(selectedQuantity);
        }
    }

    private void selectPrice(int position) {
        // Price tabs are created only in renderAmountTabs after selectedType is set, so this guard
        // covers any other caller.
        if (selectedType == null) {
            return;
        }
        if (selectedType.priceConfig != null && position < selectedType.priceConfig.size()) {
            // Stores the price value, which renderAmountTabs later matches to restore this tab.
            selectedType.priceIndex = selectedType.priceConfig.get(position).price;
        }

        // Only the tab at position turns bold with a yellow background and updates the price
        // description from that entry's reality value. The other tabs lose their background.
        int count = binding.llTabPrice.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tabView = (TextView) binding.llTabPrice.getChildAt(i);
            if (position == i) {
                tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabView.setBackground(DrawableUtils.roundRect(Color.parseColor("#FFD905"), AppUtils.dipToPx(8)));
                binding.tvPriceDesc.setText(AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_897),selectedType.priceConfig.get(i).reality));
            } else {
                tabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabView.setBackgroundResource(0);
            }
        }
    }

    private void selectQuantity(int position) {
        if (selectedType == null) {
            return;
        }
        if (selectedType.quantityConfig != null && position < selectedType.quantityConfig.length) {
            // As in selectPrice, keeps the quantity value so a later rebuild can find this tab
            // again.
            selectedType.quantityIndex = selectedType.quantityConfig[position];
        }

        int count = binding.llTabQuantity.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tabView = (TextView) binding.llTabQuantity.getChildAt(i);
            if (position == i) {
                tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabView.setBackground(DrawableUtils.roundRect(Color.parseColor("#FFD905"), AppUtils.dipToPx(8)));
            } else {
                tabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabView.setBackgroundResource(0);
            }
        }
    }

    private void selectType(int position) {
        // Assumes result is loaded. It is reached only from renderTypeTabs and from type tabs, and
        // those tabs exist only after a fetch.
        if (result.typeConfig != null && position < result.typeConfig.size()) {
            selectedType = result.typeConfig.get(position);

            // A world packet hides the quantity row and shows the packet panel with its hint.
            // Other types show the quantity row with the current user's name and avatar from
            // UserSession.
            if (selectedType.isWorld()) {
                binding.llQuantity.setVisibility(View.INVISIBLE);
                binding.llRedPackage.setVisibility(View.VISIBLE);
                binding.tvWorldHint.setVisibility(View.VISIBLE);
            } else {
                binding.llQuantity.setVisibility(View.VISIBLE);
                binding.llRedPackage.setVisibility(View.INVISIBLE);
                binding.tvWorldHint.setVisibility(View.INVISIBLE);

                binding.tvName.setText(UserSession.getInstance().getUserInfo().nickname);
                ILFactory.getLoader().loadCircle(UserSession.getInstance().getUserInfo().avatar,binding.ivHead);

                if(selectedType.priceConfig != null && position < selectedType.priceConfig.size()){
                    binding.tvDesc.setText(AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_899),selectedType.priceConfig.get(position).reality));
                }
            }
            // Runs in both branches, so the price and quantity tabs always belong to the new type.
            renderAmountTabs();
        }

        // When the tab bar was hidden it has no children, and this loop does nothing.
        int count = binding.llTabType.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tabView = (TextView) binding.llTabType.getChildAt(i);
            if (position == i) {
                tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabView.setBackground(DrawableUtils.roundRect(Color.parseColor("#FFDC01"), AppUtils.dipToPx(8)));
            } else {
                tabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabView.setBackgroundResource(0);
            }
        }
    }
}
