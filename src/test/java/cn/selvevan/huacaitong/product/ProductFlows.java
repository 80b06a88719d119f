package cn.selvevan.huacaitong.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.module.tab.TabActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The steps the product tests share: logging in to the tabs, reading and tapping list rows, answering dialogs. */
final class ProductFlows {
    private ProductFlows() {
    }

    /** Logs in through LoginActivity with the seed password and opens the TabActivity it starts. */
    static TabActivity login(String phone) {
        return TestSupport.start(TabActivity.class, TestSupport.login(phone));
    }

    /** The shown texts of a list's rows, in adapter order (the rows are bound one by one). */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof ViewGroup && list.getChildViewHolder(row).getItemViewType() >= 0) {
                out.add(String.join(" ", TestSupport.texts(row)));
            }
        }
        return out;
    }

    /** Taps row i of a list: the row's first view that listens for clicks. */
    static void clickRow(RecyclerView list, int i) {
        rows(list);
        clickable(list.findViewHolderForAdapterPosition(i + 1).itemView).performClick();
    }

    /** The view itself or its first descendant that listens for clicks. */
    static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with that text, or its nearest ancestor that listens for clicks (no looper run). */
    static void tap(View root, String text) {
        TestSupport.clickTarget(root, text).performClick();
    }

    /** Waits for a dialog showing the text, then taps the button with the given text. */
    static void answer(String message, String button) {
        TestSupport.waitUntil("dialog " + message, () -> String.join(" ", TestSupport.dialogTexts()).contains(message));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the product tab of the tab screen. */
    static void productTab(FragmentActivity tab) {
        tab.findViewById(R.id.bar_tab_product_btn).performClick();
        TestSupport.waitUntil("product tab", () -> true);
    }
}
