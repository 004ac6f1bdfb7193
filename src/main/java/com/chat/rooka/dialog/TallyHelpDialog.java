/*
 * Puts the help title and each rule's text on separate lines in the panel and shows it; a null
 * help shows nothing.
 */
package com.chat.rooka.dialog;

import android.app.Activity;

import com.chat.common.bean.InfoResult;

// The help text of the tally game.
public class TallyHelpDialog extends TextPanelDialog {

    public TallyHelpDialog(Activity activity) {
        super(activity);
    }

    public void show(InfoResult.TallyHelpBean help) {
        if (help == null) {
            return;
        }
        // A null title starts the text empty, so the first rule still comes after a newline.
        StringBuilder sb = new StringBuilder(help.tle == null ? "" : help.tle);
        if (help.list != null) {
            for (InfoResult.TallyHelpRuleBean rule : help.list) {
                sb.append('\n').append(rule.txt);
            }
        }
        showText(sb);
    }
}
