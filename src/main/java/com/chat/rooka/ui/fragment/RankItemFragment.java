/*
 * Shows one ranking list loaded through RankPresenter, with a layout chosen by the rank id in its
 * arguments. For rank id 6, a LoverRankAdapter shows the whole list. Otherwise a RankAdapter gets
 * a header whose three slots show the first three entries, and the adapter rows hold the rest,
 * followed by two blank entries. initData picks the layout and starts the load, and listData draws
 * a fetched list into whichever adapter initData created, so it depends on initData having run
 * first. listData also asks UserInfoCache for the users of up to 20 entries.
 */
package com.chat.rooka.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.base.BaseFragment;
import com.chat.common.bean.RankItemBean;
import com.chat.common.bean.RankListBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.common.helper.UserInfoCache;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentRankItemBinding;
import com.chat.rooka.databinding.ItemRankHeadBinding;
import com.chat.rooka.ui.activity.ClubActivity;
import com.chat.rooka.ui.adapter.LoverRankAdapter;
import com.chat.rooka.ui.adapter.RankAdapter;

import java.util.ArrayList;
import java.util.List;

import app.presenter.RankPresenter;
import app.util.AppUtils;

public class RankItemFragment extends BaseFragment<FragmentRankItemBinding, RankPresenter> {
    /**
     * True only for rank id 1 when the bean reports isSquare(); such lists skip the user info
     * fetch in listData.
     */
    private boolean isRoomRank;
    private ItemRankHeadBinding headBinding;
    private LoverRankAdapter loverRankAdapter;
    private RankAdapter rankAdapter;
    /**
     * True for rank id 2; passed to RankAdapter and to each header slot.
     */
    private boolean isInRoom;
    private int position;
    /**
     * True for rank id 6; only loverRankAdapter is created then, and headBinding and rankAdapter
     * stay null.
     */
    private boolean isCp;

    public static RankItemFragment getInstance(int rankId, RankItemBean rankItemBean, int cType, String gid) {
        RankItemFragment fragment = new RankItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PARCELABLE", rankItemBean);
        bundle.putInt("POSITION", rankId);
        bundle.putInt("C_TYPE", cType);
        bundle.putString("ID", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank_item;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Kept hidden until listData decides whether the create-club text applies.
        vb.tvCreateClub.setVisibility(View.GONE);
        if (getArguments() != null) {
            RankItemBean rankItemBean = getArguments().getParcelable("PARCELABLE");
            int cType = getArguments().getInt("C_TYPE");
            position = getArguments().getInt("POSITION");
            isInRoom = position == 2;
            String gid = getArguments().getString("ID");
            if (rankItemBean != null) {
                isRoomRank = position == 1 && rankItemBean.isSquare();
                isCp = position == 6;
                if (isCp) {
                    loverRankAdapter = new LoverRankAdapter(context, screenWidth);
                    vb.recycleView.setAdapter(loverRankAdapter);
                } else {
                    // The adapter starts with two blank beans as its rows until listData changes
                    // them.
                    List<RankListBean> listBeans = new ArrayList<>();
                    listBeans.add(new RankListBean());
                    listBeans.add(new RankListBean());
                    rankAdapter = new RankAdapter(context, position, isInRoom, listBeans);
                    vb.recycleView.setAdapter(rankAdapter);

                    View headerView = ChatUiHelper.inflateLayout(context, R.layout.item_rank_head);
                    headBinding = ItemRankHeadBinding.bind(headerView);
                    rankAdapter.addHeaderView(headerView);
                    AppUtils.scaleViewMargins(headBinding.flRankHeader, AppUtils.dipToPxFloat(375), AppUtils.dipToPxFloat(257), AppUtils.dipToPxFloat(375));
                    // The platform image shows only when the bean has a bgImg, loaded with the
                    // loader's default center options.
                    if (TextUtils.isEmpty(rankItemBean.bgImg)) {
                        headBinding.ivRankPlatform.setVisibility(View.GONE);
                    } else {
                        headBinding.ivRankPlatform.setVisibility(View.VISIBLE);
                        ILFactory.getLoader().loadNet(headBinding.ivRankPlatform, rankItemBean.bgImg, ILoader.Options.defaultCenterOptions());
                    }
                }
                // Runs for both layouts, with the bean's type plus the rank id, cType and gid from
                // the arguments.
                getP().loadRankList(position, rankItemBean.type, cType, gid);
            }
        }
    }

    public void listData(List<RankListBean> rankLists, boolean hasMore) {
        if (isCp) {
            loverRankAdapter.setNewData(rankLists);
        } else {
            // Entries 0, 1 and 2 fill the three header slots, and entries from index 3 on replace
            // the adapter rows. For example, 10 entries put 3 in the header and 7 rows in the
            // adapter, and the two blank beans appended below bring it to 9 rows.
            if (rankLists != null) {
                int size = rankLists.size();
                if (size > 0) {
                    RankListBean rankListBean = rankLists.get(0);
                    headBinding.rankUser1.bindData(rankListBean, isInRoom, position);
                }

                if (size > 1) {
                    RankListBean rankListBean = rankLists.get(1);
                    headBinding.rankUser2.bindData(rankListBean, isInRoom, position);
                }

                if (size > 2) {
                    RankListBean rankListBean = rankLists.get(2);
                    headBinding.rankUser3.bindData(rankListBean, isInRoom, position);
                }

                // With three or fewer entries the adapter is not reset, so the two blank beans
                // below are added to whatever rows it already has.
                if (size > 3) {
                    rankAdapter.setNewData(rankLists.subList(3, size));
                }

                if (size > 0) {
                    List<RankListBean> listBeans = new ArrayList<>();
                    listBeans.add(new RankListBean());
                    listBeans.add(new RankListBean());
                    rankAdapter.addData(listBeans);
                }
            }

            // For rank id 5, once the list reports no more pages, a create-club text is shown;
            // tapping it opens ClubActivity.
            if (position == 5 && !hasMore) {
                vb.tvCreateClub.setVisibility(View.VISIBLE);
                vb.tvCreateClub.setOnClickListener(view -> Router.newIntent(context).to(ClubActivity.class).launch());
            } else {
                vb.tvCreateClub.setVisibility(View.GONE);
            }

            // Collects user ids in list order, skips entries without userInfo and stops at 20 ids;
            // each int userid is widened to Long for fetchUserInfos.
            if (rankLists != null && !isRoomRank) {
                final List<Long> uids = new ArrayList<>();
                for (int i = 0, len = rankLists.size(); i < len && uids.size() < 20; i++) {
                    if (rankLists.get(i).userInfo != null) {
                        uids.add((long) rankLists.get(i).userInfo.userid);
                    }
                }
                UserInfoCache.getInstance().fetchUserInfos(uids.toArray(new Long[0]));
            }
        }
    }
}
