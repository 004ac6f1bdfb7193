/*
 * The BOOLEAN flag picks the length cap, 300 for a notice and 30 for a name, and a name is kept to
 * one line. A watcher keeps the count label in step with the text. Save trims the text, refuses an
 * empty name but allows an empty notice, and returns through setResult.
 */
package com.chat.rooka.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityEditRoomNameNoticeBinding;

/**
 * Edits the room name, or the notice when "BOOLEAN" is true. "TYPE" holds the current text; the
 * new text goes back under "ID" with "BOOLEAN" unchanged. An empty name is not returned.
 */
public class EditRoomNameAndNoticeActivity extends XActivity<Object> {
    private static final int NAME_MAX = 30;
    private static final int NOTICE_MAX = 300;
    private ActivityEditRoomNameNoticeBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_room_name_notice;
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = ActivityEditRoomNameNoticeBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        boolean isNotice = getIntent().getBooleanExtra("BOOLEAN", false);
        int max = isNotice ? NOTICE_MAX : NAME_MAX;
        // The filter caps typed and pasted input, and text set by setText too, so an incoming text
        // longer than max is cut.
        binding.etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        if (!isNotice) {
            binding.etContent.setSingleLine(true);
        }
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 12 characters of a name show "12/30".
                binding.tvCount.setText(s.length() + "/" + max);
            }
        });
        // Set after the watcher is attached, so the count label starts with the incoming text's
        // length.
        binding.etContent.setText(getIntent().getStringExtra("TYPE"));
        binding.tvSave.setOnClickListener(v -> {
            String value = binding.etContent.getText().toString().trim();
            // Only a name must be non-empty, so clearing the notice is allowed.
            if (!isNotice && TextUtils.isEmpty(value)) {
                return;
            }
            Intent data = new Intent();
            data.putExtra("ID", value);
            data.putExtra("BOOLEAN", isNotice);
            // RESULT_OK is set only here. Leaving by back returns no data.
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }

    @Override
    public Object newP() {
        return null;
    }
}
