/*
 * Extends SmartRefreshLayout with defaults applied from every constructor: a classic header tinted
 * with the app's accent colour, a plain classic footer, a one-second rebound and automatic
 * load-more. All four constructors call init after the superclass is built, so the same defaults
 * hold however the layout is created, from code or from XML.
 */
package cn.selvevan.huacaitong.widget.smartRefreshLayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import cn.selvevan.huacaitong.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Description:自定义 RefreshLayout 刷新布局
 * 1.设置刷新控件 title 颜色
 * 2.设置刷新控件 默认样式
 * 3.设置默认 上拉加载，下拉刷新
 * 4.设置默认颜色
 */
public class CustomRefreshLayout extends SmartRefreshLayout{

    public CustomRefreshLayout(Context context) {
        super(context);
        init();
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // In the library these creator setters are static, so registering them here sets the
        // default header and footer for every refresh layout created afterwards, not just this
        // one.
        setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //创建刷新头部
                return new ClassicsHeader(context).setAccentColor(ContextCompat.getColor(context, R.color.text_search_btn));
            }
        });

        //设置默认底部样式
        setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // No colour or text is set on the footer, so it keeps the library's default look.
                RefreshFooter footer = new ClassicsFooter(context);

                //创建刷新底部
                return footer;
            }
        });
        // The duration is in milliseconds, so the spring-back after release takes one second.
        setReboundDuration(1000);

        //启用自动加载更多
        setEnableAutoLoadmore(true);
    }
}
