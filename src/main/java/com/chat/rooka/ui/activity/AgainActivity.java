/*
 * Shows the user's balance, a grid of recharge options and two switchable guide panels, and
 * submits a chosen option with an email through the presenter. initData sets up the click handlers
 * and asks the presenter for the option list. againList then takes the loaded result: it stores
 * the email and both guide beans and fills the adapter. Tapping an option saves its stars in coins
 * and opens a single reused dialog, whose callback submits coins together with the entered string;
 * submitSuccess closes that dialog. The guide tabs call changeRule, which rebuilds the guide rows
 * each time.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.bean.AgainResult;
import com.chat.common.bean.TipsBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityAgainBinding;
import com.chat.rooka.dialog.EmailRechargeDialog;
import com.chat.rooka.ui.adapter.AgainAdapter;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.presenter.AgainPresenter;

public class AgainActivity extends XActivity<AgainPresenter> {

  public static final String TAG = "AgainActivity";

  private ActivityAgainBinding binding;
  private AgainAdapter payAdapter;
  private EmailRechargeDialog againDialog;
  private String email;
  /**
   * Stars of the most recently tapped option. The dialog callback reads this field at submit time
   * instead of capturing params, so the one reused dialog submits the latest selection.
   */
  private int coins;
  /**
   * Both guide beans stay null until againList runs, so taps on either guide tab do nothing before
   * then.
   */
  private TipsBean leftBean;
  private TipsBean rightBean;

  @Override
  public int getLayoutId() {
    return R.layout.activity_again;
  }

  @Override
  public AgainPresenter newP() {
    return new AgainPresenter();
  }

  @Override
  public ViewBinding getViewBinding() {
    binding = ActivityAgainBinding.inflate(getLayoutInflater());
    return binding;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // The right-hand title text opens the bill history screen with TYPE set to 1.
    binding.titleView.setRightTextClick(
        view ->
            Router.newIntent(context)
                .putInt("TYPE", 1)
                .to(BillHistoryActivity.class)
                .launch());
    binding.payRv.setHasFixedSize(true);
    binding.payRv.setLayoutManager(new GridLayoutManager(context, 3));

    payAdapter = new AgainAdapter(context);
    payAdapter.setListener(
        params -> {
          coins = params.stars;
          // The dialog is built on the first tap and reused afterwards. showInfo refreshes the
          // stars, the price and the email stored by the last againList, which is still null if no
          // result has arrived.
          if (againDialog == null) {
            againDialog =
                new EmailRechargeDialog(context)
                    .setCallback3(
                        str -> {
                          // Appending "" turns the int into a decimal string, so 500 stars is
                          // submitted as "500".
                          getP().submitAgain(str, coins + "");
                        });
          }
          againDialog.showInfo(params.stars + "", params.price, email);
        });
    binding.payRv.setAdapter(payAdapter);
    binding.tvGuideLeft.setOnClickListener(
        view -> {
          if (leftBean != null) {
            changeRule(true, leftBean.txt);
          }
        });
    binding.tvGuideRight.setOnClickListener(
        view -> {
          if (rightBean != null) {
            changeRule(false, rightBean.txt);
          }
        });
    getP().loadAgainList();
  }

  public void againList(AgainResult result) {
    if (result != null) {
      this.email = result.email;
      binding.tvBalance.setText(result.stars + "");
      // When canAgain is false, setMoney receives 0 instead of the real balance.
      if (result.canAgain()) {
        payAdapter.setMoney(result.stars);
      } else {
        payAdapter.setMoney(0);
      }
      this.leftBean = result.HowtoExplain;
      this.rightBean = result.ruleExplain;
      if (leftBean != null) {
        binding.tvGuideLeft.setText(leftBean.tle);
        // After loading, the left guide is selected by default. The right tab only fills the guide
        // area once it is tapped.
        changeRule(true, leftBean.txt);
      }
      if (rightBean != null) {
        binding.tvGuideRight.setText(rightBean.tle);
      }
      binding.llGuideTitle.setVisibility(View.VISIBLE);
      payAdapter.setNewData(result.config);
      binding.tvStarText.setText(result.title);
      // The listener is replaced on every call, so it always opens the guideUrl of the latest
      // result in an external viewer through ACTION_VIEW.
      binding.tvLink.setOnClickListener(
          view -> {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(result.guideUrl));
            startActivity(intent);
          });
    }
  }

  /**
   * Clears llGuide, colours the chosen tab dark and the other light, then adds one row per string.
   * A null array still switches the colours but leaves the guide empty. Only the first line of the
   * left tab becomes a horizontal row with a blue rounded button that opens TaskActivity; every
   * other line is a plain TextView. For example, the left tab with three strings gives one button
   * row and two plain lines.
   */
  private void changeRule(boolean isLeft, String[] url) {
    binding.llGuide.removeAllViews();
    if (isLeft) {
      binding.tvGuideLeft.setTextColor(Color.parseColor("#333333"));
      binding.tvGuideRight.setTextColor(Color.parseColor("#cccccc"));
    } else {
      binding.tvGuideRight.setTextColor(Color.parseColor("#333333"));
      binding.tvGuideLeft.setTextColor(Color.parseColor("#cccccc"));
    }

    if (url == null) {
      return;
    }
    for (int i = 0; i < url.length; i++) {
      TextView line = new TextView(context);
      line.setTextColor(Color.parseColor("#999999"));
      line.setText(url[i]);
      line.setTextSize(14f);
      if (isLeft && i == 0) { // 左边第一行插入样式
        line.setPadding(0, 0, AppUtils.dipToPx(5), 0);
        LinearLayout itemLay = new LinearLayout(context);
        itemLay.setLayoutParams(
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        itemLay.setOrientation(LinearLayout.HORIZONTAL);
        itemLay.setGravity(Gravity.CENTER_VERTICAL);
        itemLay.addView(line);

        TextView more = new TextView(context);
        more.setOnClickListener(
            view -> Router.newIntent(context).to(TaskActivity.class).launch());
        more.setText(getString(com.chat.common.R.string.ROOKA_APP_KEY_215));
        more.setTextSize(11f);
        more.setLayoutParams(
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, AppUtils.dipToPx(16)));
        more.setPadding(AppUtils.dipToPx(10), 0, AppUtils.dipToPx(10), 0);
        more.setGravity(Gravity.CENTER);
        more.setTextColor(Color.WHITE);
        // The 12dp bottom spacing goes on the row container here, which matches the bottom padding
        // that plain lines carry on themselves.
        itemLay.setPadding(0, 0, 0, AppUtils.dipToPx(12));
        more.setBackground(
            DrawableUtils.roundedDrawable(Color.parseColor("#5AACFF"), AppUtils.dipToPx(8)));
        itemLay.addView(more);

        binding.llGuide.addView(itemLay);
      } else {
        line.setPadding(0, 0, 0, AppUtils.dipToPx(12));
        binding.llGuide.addView(line);
      }
    }
  }

  /**
   * Closes the recharge dialog if one exists; before any option is tapped there is nothing to
   * dismiss.
   */
  public void submitSuccess() {
    if (againDialog != null) {
      againDialog.dismissDialog();
    }
  }
}
