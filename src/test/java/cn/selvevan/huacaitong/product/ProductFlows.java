package cn.selvevan.huacaitong.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The steps the product tests share: logging in as a user does, opening the started screens. */
final class ProductFlows {
    private ProductFlows() {
    }

    /** Logs in through LoginActivity with the seed password and opens the TabActivity it starts. */
    static TabActivity login(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("abc12345");
        login.findViewById(R.id.login_login_btn).performClick();
        return (TabActivity) next(login, TabActivity.class);
    }

    /** Waits for the activity to start a screen of the given class, then builds it from that Intent. */
    static Activity next(Activity from, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        TestSupport.waitUntil("start of " + type.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return open(type, found[0]);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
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

    /** Taps the shown view with that text, or its nearest ancestor that listens for clicks. */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + TestSupport.texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the dialog on screen, empty when none shows. */
    static List<String> dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : TestSupport.texts(dialog.getWindow().getDecorView());
    }

    /** Waits for a dialog showing the text, then taps the button with the given text. */
    static void answer(String message, String button) {
        TestSupport.waitUntil("dialog " + message, () -> String.join(" ", dialog()).contains(message));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    /** The platform WebView under a view (the X5 stand-in holds one). */
    static WebView web(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = web(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String loaded(View view) {
        return shadowOf(web(view)).getLastLoadedUrl();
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
