/*
 * Builds a placeholder with an icon and a message for network-error and empty-data cases, inflated
 * once in the constructor. Both show methods set the icon and plain text and make the same root
 * visible, and hide uses GONE so it takes no layout space.
 */
package com.melnovan.coreui.ui.emptyview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovan.coreui.R;

import unnamed.IEmptyView;

public class CustomEmptyView implements IEmptyView {

    private TextView textView;
    private ImageView iconView;
    private View contentView;
    private Context context;

    public CustomEmptyView(Context context) {
        this.context = context;
        initViews();
    }

    @Override
    public void showNetworkError(int iconRes, String tipText) {
        iconView.setImageResource(iconRes);
        // Text is set as-is, so HTML tags appear literally, unlike the HTML-parsing variant.
        textView.setText(tipText);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyData(int iconRes, String tipText) {
        iconView.setImageResource(iconRes);
        textView.setText(tipText);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        contentView.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return contentView;
    }

    private void initViews() {
        // No parent is passed, so the root element's layout params are dropped until the view from
        // getView is added to a container.
        contentView = LayoutInflater.from(context).inflate(R.layout.coreui_empty_layout, null);
        iconView = contentView.findViewById(R.id.iv_tip_icon);
        textView = contentView.findViewById(R.id.tv_tip_text);
    }
}
