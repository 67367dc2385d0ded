/*
 * Builds a placeholder with an icon and a message that callers show for a network error or for
 * empty data, then hide. The constructor inflates the layout once and caches the icon and text
 * views, so each show call only swaps the image and HTML-rendered text and makes the same root
 * visible, while state records the active mode.
 */
package com.melnovan.coreui.ui.emptyview;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovan.coreui.R;

import unnamed.IEmptyView;

public class CommonEmptyView implements IEmptyView {

    private TextView textView;
    private ImageView iconView;
    private View contentView;
    // 0：隐藏；1：showNetworkError 展示中；2：showEmptyData 展示中
    private int state = 0;
    private Context context;

    public CommonEmptyView(Context context) {
        this.context = context;
        initViews();
    }

    @Override
    public void showNetworkError(int iconRes, String tipText) {
        iconView.setImageResource(iconRes);
        // The tip is parsed as HTML, so markup such as bold tags renders formatted instead of
        // appearing as literal text.
        textView.setText(Html.fromHtml(tipText));
        contentView.setVisibility(View.VISIBLE);
        state = 1;
    }

    @Override
    public void showEmptyData(int iconRes, String tipText) {
        iconView.setImageResource(iconRes);
        textView.setText(Html.fromHtml(tipText));
        contentView.setVisibility(View.VISIBLE);
        state = 2;
    }

    @Override
    public void hide() {
        contentView.setVisibility(View.GONE);
        state = 0;
    }

    @Override
    public View getView() {
        return contentView;
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.coreui_empty_view_layout, null);
        iconView = contentView.findViewById(R.id.iv_tip_icon);
        textView = contentView.findViewById(R.id.tv_tip_text);
    }

}
