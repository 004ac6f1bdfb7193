/*
 * Shows a chat face result as images picked from fixed drawable tables. showFace first hides all
 * four image views. Then, by faceType, it shows two digit images from face77Icons, three from
 * face777Icons, one die face or one hand sign, each indexed from amountValue. A value outside a
 * table's range leaves the shown views with their previous images, and an unknown faceType leaves
 * all four hidden.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chat.common.R;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.databinding.ViewRoomChatFaceBinding;

public class RoomChatFaceView extends LinearLayout {

    /**
     * Ordered rock, paper, scissors; showFace maps amountValue 1 to 3 onto index 0 to 2.
     */
    private static final int[] fingerIcons = new int[]{
            R.drawable.finger_rock,
            R.drawable.finger_paper,
            R.drawable.finger_scissors
    };

    /**
     * Die faces for values 1 to 6, stored at index value minus 1.
     */
    private static final int[] diceIcons = new int[]{
            R.drawable.dice_1,
            R.drawable.dice_2,
            R.drawable.dice_3,
            R.drawable.dice_4,
            R.drawable.dice_5,
            R.drawable.dice_6
    };

    /**
     * Ten entries, indexed by a decimal digit 0 to 9.
     */
    public static final int[] face77Icons = new int[]{
            R.drawable.icon_face_77_0,
            R.drawable.icon_face_77_1,
            R.drawable.icon_face_77_2,
            R.drawable.icon_face_77_3,
            R.drawable.icon_face_77_4,
            R.drawable.icon_face_77_5,
            R.drawable.icon_face_77_6,
            R.drawable.icon_face_77_7,
            R.drawable.icon_face_77_8,
            R.drawable.icon_face_77_9,
    };

    /**
     * Ten entries, indexed by a decimal digit 0 to 9, used for the three-digit face type.
     */
    public static final int[] face777Icons = new int[]{
            R.drawable.icon_face_777_0,
            R.drawable.icon_face_777_1,
            R.drawable.icon_face_777_2,
            R.drawable.icon_face_777_3,
            R.drawable.icon_face_777_4,
            R.drawable.icon_face_777_5,
            R.drawable.icon_face_777_6,
            R.drawable.icon_face_777_7,
            R.drawable.icon_face_777_8,
            R.drawable.icon_face_777_9
    };

    private final ViewRoomChatFaceBinding binding;

    public RoomChatFaceView(Context context) {
        this(context, null);
    }

    public RoomChatFaceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomChatFaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewRoomChatFaceBinding.bind(ChatUiHelper.inflateLayoutInto(context, com.chat.rooka.R.layout.view_room_chat_face, this));
    }

    /**
     * Every call starts by hiding all four views, so images from a previous face never stay
     * visible.
     */
    public void showFace(int faceType, int amountValue) {
        binding.ivFaceImg.setVisibility(GONE);
        binding.ivFaceImg1.setVisibility(GONE);
        binding.ivFaceImg2.setVisibility(GONE);
        binding.ivFaceImg3.setVisibility(GONE);
        switch (faceType) {
            case 1:
                binding.ivFaceImg1.setVisibility(VISIBLE);
                binding.ivFaceImg2.setVisibility(VISIBLE);
                // The value splits into tens and units: 47 gives face77Icons[4] then
                // face77Icons[7]. Values below 10 show a leading zero image, since 7 gives [0] and
                // [7].
                if (amountValue >= 0 && amountValue < 100) {
                    binding.ivFaceImg1.setImageResource(face77Icons[amountValue / 10]);
                    binding.ivFaceImg2.setImageResource(face77Icons[amountValue % 10]);
                }
                break;
            case 2:
                binding.ivFaceImg1.setVisibility(VISIBLE);
                binding.ivFaceImg2.setVisibility(VISIBLE);
                binding.ivFaceImg3.setVisibility(VISIBLE);
                if (amountValue >= 0 && amountValue < 1000) {
                    // The value splits into hundreds, tens and units: 305 gives 305 / 100 = 3, 305
                    // % 100 / 10 = 0 and 305 % 10 = 5.
                    binding.ivFaceImg1.setImageResource(face777Icons[amountValue / 100]);
                    binding.ivFaceImg2.setImageResource(face777Icons[amountValue % 100 / 10]);
                    binding.ivFaceImg3.setImageResource(face777Icons[amountValue % 10]);
                }
                break;
            case 3:
                binding.ivFaceImg.setVisibility(VISIBLE);
                // The range check keeps the index valid. A value of 6 shows diceIcons[5], while 0
                // or 7 leaves the image unchanged.
                if (amountValue > 0 && amountValue <= diceIcons.length) {
                    binding.ivFaceImg.setImageResource(diceIcons[amountValue - 1]);
                }
                break;
            case 4:
                binding.ivFaceImg.setVisibility(VISIBLE);
                // The same 1-based mapping applies over three entries, so 2 shows finger_paper.
                if (amountValue > 0 && amountValue <= fingerIcons.length) {
                    binding.ivFaceImg.setImageResource(fingerIcons[amountValue - 1]);
                }
                break;
        }
    }
}
