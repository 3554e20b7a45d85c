// Stand-in for SpringView's container.DefaultFooter: a text line shown below the list.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultFooter implements SpringView.DragHander {
    private final TextView text;

    public DefaultFooter(Context context) {
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText("上拉加载更多");
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        return text;
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        text.setText(upORdown ? "上拉加载更多" : "松开加载更多");
    }

    @Override
    public void onStartAnim() {
        text.setText("正在加载");
    }

    @Override
    public void onFinishAnim() {
        text.setText("上拉加载更多");
    }
}
