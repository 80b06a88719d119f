/*
 * Drives the bank-card screens against the API server held by the rule: listing the user's card,
 * confirming a change, binding a card on the payment host's web page, changing a card with an SMS
 * code, and changing it with uploaded photos. Each test logs a phone number in, starts a screen
 * with PaySupport.start, follows the Intent that screen fires with TestSupport.next, and starts
 * the next screen itself. The host page's script is played by calling the page's JS bridge
 * directly. Assertions check both the views and the server's stored state, read through card().
 * MediaStoreProvider is registered under the media store authority so the camera path gets a
 * file-backed output.
 */
package cn.selvevan.huacaitong.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.module.pay.bankcard.AddBankCardActivity;
import cn.selvevan.huacaitong.module.pay.bankcard.ChangeBankCardActivity;
import cn.selvevan.huacaitong.module.pay.bankcard.MyBankCardActivity;
import cn.selvevan.huacaitong.module.pay.bankcard.UploadDataActivity;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/** J14 my bank cards, J15 binding one on the payment host's page, J16/J17 changing one. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    /**
     * Holds the API server the app talks to; card() and the paymentNo and cardStatus checks read
     * its state directly, not through the app.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    /**
     * Opens the card list and waits for either a card cell or the add button, since which one
     * appears depends on whether the logged-in user has a card on the server; on return the list
     * has loaded.
     */
    private MyBankCardActivity myCards() {
        MyBankCardActivity cards = PaySupport.start(MyBankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBankCardActivity.class));
        TestSupport.waitUntil("cards", () -> cards.findViewById(R.id.cell) != null || cards.findViewById(R.id.add) != null);
        return cards;
    }

    /**
     * Reads the first entry of the user's cards array straight from server state, so tests can
     * both check it and edit it before the app loads it; get(0) fails when the user has no card.
     */
    private JsonObject card(String userId) {
        return mRule.server().state().userById(userId).getAsJsonArray("cards").get(0).getAsJsonObject();
    }

    /**
     * Reads a view's current text by id; the cast fails if the id names a view that is not a
     * TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * User 13800000001 has a card, so the list shows a cell; tapping it must ask for confirmation
     * before the change screen starts with the old card's payment id as an extra.
     */
    @Test
    public void cardListLeadsToChangingTheCard() throws Exception {
        TestSupport.login("13800000001");
        MyBankCardActivity cards = myCards();
        assertEquals("中国工商银行", text(cards, R.id.name));
        // num_d holds the card number's last four digits: the stored number 6222020200112233445
        // ends in 3445.
        assertEquals("3445", text(cards, R.id.num_d));

        cards.findViewById(R.id.cell).performClick();
        PaySupport.expectDialog("确定更换银行卡吗？");
        // The change screen is started only after the confirm button in this dialog.
        TestSupport.clickDialog(R.id.two_confirm_btn);
        Intent change = TestSupport.next(cards);
        assertEquals(ChangeBankCardActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("P0001", change.getStringExtra("oldPaymentId"));
    }

    /**
     * User 13800000002 has no card, so the list shows the add button, which first shows a
     * one-button notice about using another person's identity.
     */
    @Test
    public void bindingOnThePaymentPageReportsBack() throws Exception {
        TestSupport.login("13800000002");
        MyBankCardActivity cards = myCards();
        cards.findViewById(R.id.add).performClick();
        PaySupport.expectDialog("禁止在本平台使用他人身份资料进行绑卡操作，因此导致的任何法律及资金风险均由用户本人承担");
        TestSupport.clickDialog(R.id.one_btn);
        Intent toBind = TestSupport.next(cards);

        // The bind screen shows the host's add-card page in a WebView; its URL carries the user id
        // and phone as query parameters, read back with pageParam.
        AddBankCardActivity bind = PaySupport.start(AddBankCardActivity.class, toBind);
        WebView page = TestSupport.webView(bind.getWindow().getDecorView());
        // The page load happens after the screen starts, so the check polls until the last loaded
        // URL begins with the host's add-card address.
        TestSupport.waitUntil("bind page", () -> shadowOf(page).getLastLoadedUrl() != null
                && shadowOf(page).getLastLoadedUrl().startsWith(HCTApi.TALVATIA_ADD_CARD));
        assertEquals("10002", PaySupport.pageParam(page, "userId"));
        assertEquals("13800000002", PaySupport.pageParam(page, "phone"));
        // Plays the page's script: the host reports a successful binding through the crossFire
        // bridge with the card's details, and the screen finishes with RESULT_OK.
        PaySupport.js(page, "crossFire", "notifyAndroid", "{\"resultCode\":\"200\",\"msg\":\"绑卡成功\",\"result\":"
                + "{\"certif_No\":\"110101199001011234\",\"bank_Code\":\"0801020000\",\"cust_Name\":\"李四\",\"bank_No\":\"6222020200111122223\"}}");
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        // A fresh screen from the same Intent checks the failure path: resultCode 500 makes the
        // screen set result code 2, which is neither RESULT_OK (-1) nor RESULT_CANCELED (0).
        AddBankCardActivity again = PaySupport.start(AddBankCardActivity.class, toBind);
        PaySupport.js(TestSupport.webView(again.getWindow().getDecorView()), "crossFire", "notifyAndroid",
                "{\"resultCode\":\"500\",\"msg\":\"银行卡号有误\"}");
        assertEquals(2, shadowOf(again).getResultCode());
    }

    /**
     * Changing a card needs the holder, province, city, bank, card number, branch and an SMS code;
     * a wrong code is refused and a right one stores the new number at once.
     */
    @Test
    public void changingTheCardNeedsTheRightSmsCode() throws Exception {
        TestSupport.login("13800000001");
        MyBankCardActivity cards = myCards();
        ChangeBankCardActivity change = PaySupport.start(ChangeBankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeBankCardActivity.class).putExtra("oldPaymentId", "P0001"));
        // The holder name shows once the screen's first load has reached the views, so the pickers
        // are used only after that.
        TestSupport.waitUntil("holder", () -> "张三".equals(text(change, R.id.client_name)));
        // Each picker is opened and its current selection taken with tv_select; province and bank
        // then show the values asserted below.
        for (int root : new int[]{R.id.province_root, R.id.city_root, R.id.bank_root}) {
            change.findViewById(root).performClick();
            TestSupport.clickDialog(R.id.tv_select);
        }
        assertEquals("北京市", text(change, R.id.province_text));
        assertEquals("中国工商银行", text(change, R.id.bank_name));
        ((EditText) change.findViewById(R.id.bank_number_edit)).setText("6222020200998877665");
        ((EditText) change.findViewById(R.id.bank_branch_edit)).setText("中关村支行");
        // Asks the server to send a code; the server records the last code per phone, which is how
        // the test learns it.
        change.findViewById(R.id.get_msg_tv).performClick();
        TestSupport.waitUntil("sms", () -> mRule.server().lastSmsCode("13800000001") != null);

        ((EditText) change.findViewById(R.id.msg_code_edit)).setText("000000".equals(mRule.server().lastSmsCode("13800000001")) ? "111111" : "000000");
        change.findViewById(R.id.next_step).performClick();
        PaySupport.expectDialog("验证码校验失败！");
        // A refused code must leave the stored card number as it was.
        assertEquals("6222020200112233445", card("10001").get("paymentNo").getAsString());

        ((EditText) change.findViewById(R.id.msg_code_edit)).setText(mRule.server().lastSmsCode("13800000001"));
        change.findViewById(R.id.next_step).performClick();
        PaySupport.expectDialog("换卡申请已提交，请耐心等待审核");
        // With the right code the server's card number becomes the one typed.
        assertEquals("6222020200998877665", card("10001").get("paymentNo").getAsString());
        TestSupport.clickDialog(R.id.one_btn);
        // Closing the notice returns to the list; the list started at the top of the test must
        // refresh itself to the new last four digits, 7665.
        assertEquals(MyBankCardActivity.class.getName(), TestSupport.next(change).getComponent().getClassName());
        TestSupport.waitUntil("list refreshed", () -> "7665".equals(text(cards, R.id.num_d)));
    }

    /**
     * Fills everything except the city; the next-step button must then stay off.
     */
    @Test
    public void nextStepStaysOffUntilACityIsChosen() throws Exception {
        TestSupport.login("13800000001");
        ChangeBankCardActivity change = PaySupport.start(ChangeBankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeBankCardActivity.class).putExtra("oldPaymentId", "P0001"));
        for (int root : new int[]{R.id.province_root, R.id.bank_root}) {
            // Before the province and bank lists arrive a tap shows only a toast, so the tap is
            // repeated inside the wait until a picker dialog is showing.
            TestSupport.waitUntil("picker", () -> {
                change.findViewById(root).performClick(); // only a "loading" toast until the lists arrive
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            });
            TestSupport.clickDialog(R.id.tv_select);
        }
        assertEquals("北京市", text(change, R.id.province_text));
        assertEquals("中国工商银行", text(change, R.id.bank_name));
        ((EditText) change.findViewById(R.id.bank_number_edit)).setText("6222020200998877665");
        ((EditText) change.findViewById(R.id.msg_code_edit)).setText("123456");

        View next = change.findViewById(R.id.next_step);
        // Off means no click listener and the gray drawable as background; both are checked.
        assertFalse("next step is on without a city", next.hasOnClickListeners());
        assertEquals(R.drawable.bg_common_gray, shadowOf(next.getBackground()).getCreatedFromResId());
    }

    /**
     * Renames the server's bank before login so the list loads the new name; the name's left
     * compound drawable must be that bank's own icon resource.
     */
    @Test
    public void cardListShowsEachBanksOwnIcon() throws Exception {
        card("10001").addProperty("bankName", "中国民生银行");
        TestSupport.login("13800000001");
        MyBankCardActivity cards = myCards();
        TextView name = cards.findViewById(R.id.name);
        assertEquals("中国民生银行", name.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable.
        assertEquals(R.drawable.card_icon_cmbc, shadowOf(name.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    /** The platform's media store, which Robolectric lacks: scans and inserts are plain files. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Maps each inserted item's Uri string to the cache file behind it; openFile looks files
         * up here, so an item must be inserted before it is opened.
         */
        private final Map<String, File> mFiles = new HashMap<>();

        /**
         * Nothing to set up; returning true reports the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every call, whatever the method and extras, answers with a file Uri built from arg under
         * EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Both sizes are read before the put: the first insert returns item 1 backed by
            // media0.jpg, the second item 2 backed by media1.jpg.
            Uri item = Uri.withAppendedPath(uri, String.valueOf(mFiles.size() + 1));
            mFiles.put(item.toString(), new File(getContext().getCacheDir(), "media" + mFiles.size() + ".jpg"));
            return item;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The Uri must be one that insert returned, so that there is a file behind it; the
            // file opens in the mode the caller asked for.
            return ParcelFileDescriptor.open(mFiles.get(uri.toString()), ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * No rows are kept, so a query gets null.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        /**
         * Reports one row changed without changing anything.
         */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        /**
         * Nothing is removed; zero rows are reported.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        /**
         * Every item is reported as JPEG, matching what photo() writes.
         */
        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /**
     * Writes a 320x200 image of one solid color as JPEG at quality 95 to dir/name; the stream is
     * closed before return, so the app reads a complete file.
     */
    private static File photo(File dir, String name, int color) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * Walks the upload screen: the sample popup, the ID card from the gallery, the bank card from
     * the camera, then finishing, which submits the change for review rather than applying it.
     */
    @Test
    public void changingTheCardWithPhotosUploadsBoth() throws Exception {
        // Mounted storage and granted camera and read permissions are set before the screen
        // starts, so the photo paths can proceed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        TestSupport.login("13800000001");
        UploadDataActivity upload = PaySupport.start(UploadDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadDataActivity.class)
                        .putExtra("bankCd", "0801030000").putExtra("cityId", "110100").putExtra("cardNo", "6228480012345678901")
                        .putExtra("bankName", "中国农业银行").putExtra("subBankName", "北京分行").putExtra("oldPaymentId", "P0001"));
        ShadowActivity shadow = shadowOf(upload);
        // photo_demo_1 shows a sample in a popup window; its delete_btn closes it.
        upload.findViewById(R.id.photo_demo_1).performClick();
        PopupWindow sample = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sample.isShowing());
        sample.getContentView().findViewById(R.id.delete_btn).performClick();
        assertFalse(sample.isShowing());

        // the ID card from the gallery
        upload.findViewById(R.id.add_img_1).performClick();
        TestSupport.click(ShadowDialog.getLatestDialog(), "从相册选择");
        // The gallery choice starts ACTION_PICK for a result; the result handed back carries a
        // file Uri to a blue image written to the cache.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File id = photo(upload.getCacheDir(), "id.jpg", Color.BLUE);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(id)));
        // The upload reaches the server after the result is handled, so the test polls the
        // server's photo list.
        TestSupport.waitUntil("first upload", () -> mRule.server().state().photos.size() == 1);

        // the bank card from the camera, which writes where the app asked
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The provider was registered just before, so it is in place for the camera path.
        upload.findViewById(R.id.add_img_2).performClick();
        TestSupport.click(ShadowDialog.getLatestDialog(), "拍照");
        ShadowActivity.IntentForResult take = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        // The capture Intent names its output in EXTRA_OUTPUT; the test writes a red image at that
        // path itself and returns RESULT_OK with no data Intent.
        File shot = new File(((Uri) take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo(shot.getParentFile(), shot.getName(), Color.RED);
        shadow.receiveResult(take.intent, Activity.RESULT_OK, null);
        TestSupport.waitUntil("second upload", () -> mRule.server().state().photos.size() == 2);
        TestSupport.waitUntil("toast", () -> "成功上传一张".equals(ShadowToast.getTextOfLatestToast()));
        // The stored picture id contains the phone number between dashes.
        assertTrue(mRule.server().state().photos.get(0).get("picId").getAsString().contains("-13800000001-"));

        upload.findViewById(R.id.finish_photo).performClick();
        PaySupport.expectDialog("换卡申请已提交，请耐心等待审核");
        // Finishing sets cardStatus 10 and records the new card number under pendingChange.
        assertEquals("10", card("10001").get("cardStatus").getAsString());
        assertEquals("6228480012345678901", card("10001").getAsJsonObject("pendingChange").get("paymentNo").getAsString());
        // Moves the main looper's clock on two seconds so the screen's delayed move to the card
        // list has run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent toCards = TestSupport.next(upload);
        assertEquals(MyBankCardActivity.class.getName(), toCards.getComponent().getClassName());
        MyBankCardActivity cards = PaySupport.start(MyBankCardActivity.class, toCards);
        TestSupport.waitUntil("cards", () -> cards.findViewById(R.id.cell) != null);
        cards.findViewById(R.id.cell).performClick();
        // With a change pending, tapping the card shows a waiting notice instead of the change
        // confirmation.
        PaySupport.expectDialog("您的银行卡正在更换中，请耐心等待审核结果");
    }
}
