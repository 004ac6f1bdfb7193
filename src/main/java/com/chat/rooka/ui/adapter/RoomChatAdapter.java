/*
 * Binds every room chat message to one shared row layout. convert first hides each content
 * variant, clears click listeners and resets background, padding, alpha and margins, so a recycled
 * row keeps nothing from its previous item. It then takes one branch: system messages (say-hello
 * or styled text), or user messages with a header (avatar, nickname, level, optional bubble)
 * followed by sticker, gift, face, guessing, plain-text or red-packet content. The content's
 * layout params are changed along the way and applied once at the end. The action listener
 * receives red-packet and sticker long-press events; the inherited simpleListener receives
 * say-hello taps.
 */
package com.chat.rooka.ui.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.EmoBean;
import com.chat.common.bean.RoomChatBean;
import com.chat.common.bean.RoomChatBodyBean;
import com.chat.common.helper.ImageCacheHelper;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.databinding.ItemRoomChatBinding;
import com.chat.rooka.dialog.RedPacketOpenDialog;

import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;

import app.resource.ResourceConfig;
import app.session.UserSession;
import app.bridge.LinkRouter;
import app.bridge.RoomManager;

public class RoomChatAdapter extends BaseVbAdapter<ItemRoomChatBinding, RoomChatBean> {

    /**
     * Callbacks for taps and long-presses inside a row that the host screen must handle.
     */
    public interface RoomChatActionListener {

        void onRedPackageDismiss();

        void onEmoticonLongClick(View view, EmoBean emoticon);
    }

    private RoomChatActionListener listener;

    public RoomChatAdapter(Context mContext) {
        super(mContext, com.chat.rooka.R.layout.item_room_chat, false);
    }

    /**
     * The listener set here also receives emoticon long-clicks, not only red-packet events.
     */
    public void setOnRedPackageDismissListener(RoomChatActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ItemRoomChatBinding binding, RoomChatBean item, int position) {
        // Rows are recycled, so every variant container is hidden first and a branch below makes
        // only its own one visible.
        binding.llSayHello.setVisibility(GONE);
        binding.llUserMsg.setVisibility(GONE);
        binding.tvSysMsg.setVisibility(GONE);
        binding.llGift.setVisibility(GONE);
        binding.faceViewChat.setVisibility(GONE);
        binding.ivChatRedPackage.setVisibility(GONE);
        binding.flGuessing.setVisibility(GONE);

        // Listeners are cleared so a recycled row cannot fire the previous item's actions.
        binding.flChatItem.setOnClickListener(null);
        binding.ivChatHead.setOnClickListener(null);
        binding.tvChatMsg.setOnClickListener(null);
        binding.tvChatMsg.setOnLongClickListener(null);
        binding.ivChatRedPackage.setOnClickListener(null);
        // Default translucent rounded background; the bubble, sticker, guessing and red-packet
        // branches replace or remove it.
        binding.llChatContent.setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#26000000"), AppUtils.dipToPx(15)));
        // 聊天背景特殊处理
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) binding.llChatContent.getLayoutParams();
        final int chatLayoutMargin = AppUtils.dipToPx(8);
        final int chatLayoutPadding = AppUtils.dipToPx(12);
        final int chatLayoutVerticalPadding = AppUtils.dipToPx(15);
        // Min height and alpha are reset because the red-packet branch dims the content to 0.6.
        binding.llChatContent.setMinimumHeight(0);
        binding.llChatContent.setAlpha(1);
        // Default padding is 12dp horizontally and 8dp vertically.
        binding.llChatContent.setPadding(chatLayoutPadding, chatLayoutMargin, chatLayoutPadding, chatLayoutMargin);
        contentParams.topMargin = AppUtils.dipToPx(8);
        contentParams.setMarginStart(0);

        setTextDirection(binding.tvChatMsg);

        // With a null body only the defaults above are applied and none of the content containers
        // is made visible.
        if (item.body != null) {
            // A link makes the whole row tappable, whatever the message type.
            if (item.body.link != null && item.body.link.hasLink()) {
                binding.flChatItem.setOnClickListener(v -> LinkRouter.handleLink(mContext, item.body.link));
            }
            if (item.isSystemMsg()) {
                if (item.body.isSayHello) {
                    binding.llSayHello.setVisibility(View.VISIBLE);
                    binding.llSayHello.setOnClickListener(v -> {
                        if (simpleListener != null) {
                            simpleListener.onCallBack(item);
                        }
                    });
                    binding.llSayHello.setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#26000000"), AppUtils.dipToPx(15)));
                } else {
                    binding.tvSysMsg.setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#26000000"), AppUtils.dipToPx(15)));
                    binding.tvSysMsg.setVisibility(VISIBLE);
                    String text = item.body.txt;
                    List<RoomChatBodyBean.ClickTextBean> style = item.body.style;
                    // Styled text needs LinkMovementMethod for its clickable spans to receive
                    // taps; unstyled system text is plain and drawn in a fixed color instead.
                    if (style != null && !style.isEmpty()) {
                        binding.tvSysMsg.setTextColor(Color.WHITE);
                        binding.tvSysMsg.setMovementMethod(LinkMovementMethod.getInstance());
                        // Every style entry is applied onto the same spannable built from the full
                        // text.
                        SpannableString spannableString = new SpannableString(text);
                        for (RoomChatBodyBean.ClickTextBean clickText : item.body.style) {
                            AppUtils.applyClickableText(text, clickText, spannableString);
                        }
                        binding.tvSysMsg.setText(spannableString);
                    } else {
                        binding.tvSysMsg.setText(text);
                        binding.tvSysMsg.setTextColor(Color.parseColor("#739bf7"));
                    }
                }
            } else {
                binding.llUserMsg.setVisibility(VISIBLE);
                if (item.body.userInfo != null) {
                    // A bubble gets 15dp horizontal and no vertical padding, loses the top margin
                    // and is shifted 10dp past the start edge.
                    if (item.body.hasBubble()) {
                        binding.llChatContent.setPadding(chatLayoutVerticalPadding, 0, chatLayoutVerticalPadding, 0);
                        // Casting mContext to Activity means the adapter must be built with an
                        // Activity context; the red-packet branch relies on this too.
                        ChatUiHelper.loadBackground(((Activity) mContext), binding.llChatContent, item.body.userInfo.bubble);
                        contentParams.topMargin = 0;
                        contentParams.setMarginStart(-AppUtils.dipToPx(10));
                    }
                    binding.tvChatNickname.setText(item.body.userInfo.nickname);
                    binding.ivChatHead.setUser(item.body.userInfo, 1);
                    binding.levelView.setVisibility(VISIBLE);
                    binding.levelView.setLevel(item.body.userInfo);

                    // An avatar tap passes the sender's user id to RoomManager.notifyRoomStatus.
                    binding.ivChatHead.setOnClickListener(v -> {
                        RoomManager.getInstance().notifyRoomStatus(item.body.userInfo.userid);
                    });
                }
                // 消息内容
                String text = item.body.txt;
                // Cleared first so an empty message does not show the previous item's text.
                binding.tvChatMsg.setText("");
                if (!TextUtils.isEmpty(text)) {
                    List<RoomChatBodyBean.ClickTextBean> style = item.body.style;
                    if (style != null && !style.isEmpty()) {
                        SpannableString spannableString = new SpannableString(text);
                        binding.tvChatMsg.setMovementMethod(LinkMovementMethod.getInstance());
                        for (RoomChatBodyBean.ClickTextBean clickText : item.body.style) {
                            AppUtils.applyClickableText(text, clickText, spannableString);
                        }
                        binding.tvChatMsg.setText(spannableString);
                    } else {
                        binding.tvChatMsg.setText(text);
                    }
                }
                // Default state for user messages: text shown, sticker image hidden with its
                // listeners cleared; the type branches below change this.
                binding.tvChatMsg.setVisibility(VISIBLE);
                binding.ivBqbEmo.setVisibility(GONE);
                binding.ivBqbEmo.setOnClickListener(null);
                binding.ivBqbEmo.setOnLongClickListener(null);
                // A custom sticker URL takes priority and is loaded with 10dp corners. Without
                // one, a remote webp built from the emote file and module directory is loaded only
                // if hasExtensiveEmo; otherwise the image stays empty.
                if (item.isBqbMsg()) {
                    binding.tvChatMsg.setVisibility(GONE);
                    binding.ivBqbEmo.setVisibility(VISIBLE);
                    binding.llChatContent.setBackgroundResource(0);
                    binding.llChatContent.setPadding(0, 0, 0, 0);
                    if (item.body != null) {
                        String diyEmo = item.body.getDiyEmoUrl();
                        if (TextUtils.isEmpty(diyEmo)) {
                            if (item.body.hasExtensiveEmo()) {
                                ILFactory.getLoader().loadWebp(ResourceConfig.getRemotePath(item.body.emote.file, item.body.emote.moduleDir), binding.ivBqbEmo);
                            }
                        } else {
                            ILFactory.getLoader().loadCorner(diyEmo, binding.ivBqbEmo, AppUtils.dipToPx(10));
                        }
                    }
                    // The long-press is attached only to stickers sent by other users, and it
                    // passes item.body.emoticon.
                    if (item.body.userInfo != null && !UserSession.getInstance().isSelf(item.body.userInfo.userid)) {
                        binding.ivBqbEmo.setOnLongClickListener(view -> {
                            if (listener != null) {
                                listener.onEmoticonLongClick(binding.ivBqbEmo, item.body.emoticon);
                            }
                            // Returning true consumes the long-press so no click follows it.
                            return true;
                        });
                    }
                } else if (item.isGiftMsg()) {
                    binding.llGift.setVisibility(VISIBLE);
                    if (item.body.gift != null) {
                        ImageCacheHelper.getInstance().loadGift(item.body.gift.img, binding.ivGift);
                        ILFactory.getLoader().loadNet(binding.ivGift, item.body.gift.img, ILoader.Options.defaultCenterOptions());
                        // Example: a gift with num 3 shows "x 3".
                        binding.tvGiftCount.setText("x " + item.body.gift.num);
                    }
                } else if (item.isEmoMsg()) {
                    binding.tvChatMsg.setVisibility(GONE);
                    if (item.body != null) {
                        binding.faceViewChat.setVisibility(VISIBLE);
                        binding.faceViewChat.showFace(item.body.faceType, item.body.num);
                    }
                } else if (item.isGuessingMsg()) {
                    // Guessing messages have three states. Start shows the gift and a PK button
                    // that sends an accept for the message's pkid. Tie hides the gift and fills a
                    // template with nickname and text. Any other state is a result, and it uses
                    // one template with the nickname and text in swapped order depending on
                    // isGuessWin.
                    binding.tvChatMsg.setVisibility(GONE);
                    binding.llChatContent.setBackgroundResource(0);
                    binding.llChatContent.setPadding(0, 0, 0, 0);
                    binding.flGuessing.setVisibility(VISIBLE);
                    binding.llGuessBg.setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#18033C"), AppUtils.dipToPx(15)));
                    binding.ivGuessPk.setVisibility(GONE);
                    ILFactory.getLoader().loadNet(binding.ivGuessGift, item.body.reward, ILoader.Options.defaultCenterOptions());
                    if (item.body.isGuessStart()) {
                        // 开始状态
                        binding.ivGuessGift.setVisibility(VISIBLE);
                        binding.ivGiftCount.setVisibility(VISIBLE);
                        binding.ivGuessPk.setVisibility(VISIBLE);
                        binding.ivGuessPk.setOnClickListener(view -> RoomManager.getInstance().sendGuessingAccept(item.body.pkid));
                        binding.ivGuess.setVisibility(GONE);
                        binding.tvGuessHint.setText(mContext.getString(R.string.ROOKA_APP_KEY_766));
                    } else if (item.body.isGuessTie()) {
                        // 平局
                        binding.ivGuessGift.setVisibility(GONE);
                        binding.ivGiftCount.setVisibility(GONE);
                        binding.ivGuess.setVisibility(VISIBLE);
                        if (item.body.userInfo != null) {
                            binding.tvGuessHint.setText(AppUtils.fillPlaceholders(mContext.getString(R.string.ROOKA_APP_KEY_787), new String[]{item.body.userInfo.nickname, item.body.txt}));
                        }
                    } else {
                        binding.ivGuess.setVisibility(VISIBLE);
                        binding.ivGuessGift.setVisibility(VISIBLE);
                        binding.ivGiftCount.setVisibility(VISIBLE);
                        if (item.body.userInfo != null) {
                            if (item.body.isGuessWin()) {
                                binding.tvGuessHint.setText(AppUtils.fillPlaceholders(mContext.getString(R.string.ROOKA_APP_KEY_786), new String[]{item.body.userInfo.nickname, item.body.txt}));
                            } else {
                                binding.tvGuessHint.setText(AppUtils.fillPlaceholders(mContext.getString(R.string.ROOKA_APP_KEY_786), new String[]{item.body.txt, item.body.userInfo.nickname}));
                            }
                        }
                    }
                } else if (item.isUserMsg()) {
                    // Long-pressing plain user text copies it to the clipboard, and a toast is
                    // shown only if the copy succeeds.
                    binding.tvChatMsg.setOnLongClickListener(view -> {
                        boolean isSuccess = AppUtils.copyToClipboard(mContext, item.body.txt);
                        if (isSuccess) {
                            ToastHelper.show(mContext.getApplicationContext(), mContext.getResources().getString(R.string.ROOKA_APP_KEY_216));
                        }
                        return true;
                    });
                } else if (item.isRedPackageMsg()) {
                    // A message with a packet shows two fixed lines on a yellow gradient. It opens
                    // a dialog on tap only if canFetch; otherwise it is dimmed to 0.6. Without a
                    // packet, the reward is put into a text template instead.
                    if (item.body.hasRedPackage()) {
                        binding.ivChatRedPackage.setVisibility(VISIBLE);
                        binding.tvChatMsg.setText(mContext.getString(R.string.ROOKA_APP_KEY_900) + "\n" + mContext.getString(R.string.ROOKA_APP_KEY_901));
                        Drawable drawable = DrawableUtils.createGradientDrawable(Color.parseColor("#FFB343"), Color.parseColor("#FFDD00"), AppUtils.dipToPx(15));
                        binding.llChatContent.setBackground(drawable);
                        if (item.body.canFetch()) {
                            binding.ivChatRedPackage.setOnClickListener(v -> {
                                if (item.isRedPackageMsg()) {
                                    RedPacketOpenDialog dialog = new RedPacketOpenDialog(((Activity) mContext));
                                    // After the dialog reports back, the packet is marked with
                                    // status 1 and the row is rebound at the position captured
                                    // when it was bound.
                                    dialog.setCallback(bean -> {
                                        item.body.hongbao.status = 1;
                                        notifyItemChanged(position);
                                    });
                                    dialog.bindPackage(item.body.hongbao, true);
                                    // The dialog is handed to RoomManager.addRedPackDialog rather
                                    // than shown here, and the listener is notified right after.
                                    RoomManager.getInstance().addRedPackDialog(dialog);
                                    if (listener != null) {
                                        listener.onRedPackageDismiss();
                                    }
                                }
                            });
                        } else {
                            binding.llChatContent.setAlpha(0.6f);
                        }
                    } else {
                        binding.tvChatMsg.setText(AppUtils.replacePlaceholder(mContext.getString(R.string.ROOKA_APP_KEY_902), item.body.getRedPackageReward()));
                    }
                }
            }
        }
        // The changed margins take effect only once the params are set back on the view.
        binding.llChatContent.setLayoutParams(contentParams);
    }
}
