/*
 * Reformats one EditText after each change. It strips every separator, refills the characters
 * group by group from the rules, and writes the result back only when it differs from the current
 * text. The rules and separator can be changed between edits. The formatting flag stops the
 * watcher from reacting to its own rewrite.
 */
package com.zenvelix.customer.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups what is typed into an EditText by the rules (group lengths, e.g. 3-4-4 for a phone
 * number) with the separator between groups; characters past the last group are dropped.
 */
public class AutoSeparateTextWatcher implements TextWatcher {
    private final EditText editText;
    private int[] rules = {3, 4, 4};
    private char separator = ' ';
    /**
     * True while this watcher replaces the text, so the afterTextChanged that the replace triggers
     * returns at once instead of formatting again.
     */
    private boolean formatting;

    public AutoSeparateTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public void setRules(int[] rules) {
        this.rules = rules;
    }

    public void setSeparator(char separator) {
        this.separator = separator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        // Removing all separators first lets an edit anywhere be regrouped from scratch, so a
        // deleted separator is put back.
        String plain = s.toString().replace(String.valueOf(separator), "");
        StringBuilder grouped = new StringBuilder();
        int index = 0;
        // With rules 3-4-4, "13812345678901" becomes "138 1234 5678" and the last three characters
        // are dropped; "1381" becomes "138 1", because the loop stops once the characters run out,
        // so no trailing separator is added.
        for (int i = 0; i < rules.length && index < plain.length(); i++) {
            if (i > 0) {
                grouped.append(separator);
            }
            int end = Math.min(plain.length(), index + rules[i]);
            grouped.append(plain, index, end);
            index = end;
        }
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            // The cursor goes to the end of the rewritten text, even when the edit was made in the
            // middle.
            editText.setSelection(s.length());
            formatting = false;
        }
    }
}
