/*
 * Drives the message screens end to end under Robolectric. Each test logs in its own phone number
 * and has the test backend post staff messages. It then clicks through MainActivity and reads both
 * the RecyclerView rows and the adapter's ChatMessage list. The static helpers hold no state of
 * their own, and list, row and text read whichever fragment App.top reports, so call them only
 * once the screen being checked is on top.
 */
package com.dorlavo.zxyhzd.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.MyApplication;
import com.dorlavo.zxyhzd.message.controller.MessageAdapter;
import com.dorlavo.zxyhzd.message.controller.MessageFragment;
import com.dorlavo.zxyhzd.message.controller.MessageGroupFragment;
import com.dorlavo.zxyhzd.message.model.ChatMessage;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** M1 conversations and M2 chat with a department: text, image, voice, video rows, paging. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends AppTest {
    /** PictureSelector ignores a tap within 800 ms of its last one on the clock, which restarts with each test. */
    @Before
    public void forgetLastPickerTap() throws Exception {
        // lastClickTime is a private static field of the picker library, so it is reached through
        // reflection and written with a null receiver.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // A last tap a million milliseconds before zero lies far outside the 800 ms window on any
        // restarted clock, so the first picker tap of a test is not dropped as a double tap.
        last.setLong(null, -1_000_000L);
    }

    /** Logs in a new user, leaves the first-login profile form and has doctor D1001 (血管外科) write first. */
    private static MainActivity home(String phone, String firstWords) {
        MainActivity a = App.home(phone);
        // A null firstWords posts nothing, leaving the test to add the first message itself. Text
        // messages pass 0 as the last argument, where the voice and video tests pass a length.
        if (firstWords != null) App.backend().staffMessage(phone, "D1001", "text", firstWords, 0);
        return a;
    }

    private static RecyclerView list(MainActivity a) {
        // The conversation list and the chat screen both hold a list with this id, so the result
        // depends on which of the two fragments is on top.
        return App.top(a).requireView().findViewById(R.id.message_list_rv);
    }

    private static View row(RecyclerView rv, int pos) {
        // Scrolling and idling first lets the RecyclerView bind that position; an unbound row has
        // no view holder, and the next line would then throw.
        rv.scrollToPosition(pos);
        App.idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the chat with DEP01 from the home tile and the conversation row. */
    private static List<ChatMessage> openChat(MainActivity a) {
        // The home tile opens the conversation list, and the chat is reached through its first
        // row, which is D1001's when home() was the only sender.
        App.click(a.findViewById(R.id.help_model_tv));
        App.waitFor(() -> list(a).getAdapter().getItemCount() > 0);
        App.click(row(list(a), 0));
        assertTrue(App.top(a) instanceof MessageFragment);
        MessageAdapter adapter = (MessageAdapter) list(a).getAdapter();
        // The list returned here is the adapter's own, so callers watch its size to see later
        // sends and pages arrive.
        App.waitFor(() -> !adapter.getData().isEmpty());
        return adapter.getData();
    }

    private static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        // The down at y=10 and moves to 150 and then 300 drag 290 pixels downward over 100 ms.
        // That is a pull the refresh layout acts on, and all four events share down time t.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 50, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
        App.idle();
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Down and up both use the current uptime, which Robolectric controls, so the length of a
        // press is set by idleFor between two calls, not by wall time.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
        App.idle();
    }

    private static byte[] get(String url) throws Exception {
        // Reads the whole body, and try-with-resources closes the stream even when reading throws.
        try (java.io.InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void conversationsShowLastMessageAndUnreadAndOpenTheChat() {
        String phone = "13914000001";
        MainActivity a = home(phone, "术后请多喝水");
        // D1002 writes twice, ending with an image, so its conversation (产科) is the newest and
        // comes first, with [图片] as the preview of an img message.
        App.backend().staffMessage(phone, "D1002", "text", "产检时间已定", 0);
        App.backend().staffMessage(phone, "D1002", "img", App.backend().putFile("scan.png", new byte[]{1}), 0);
        App.click(a.findViewById(R.id.help_model_tv));
        assertTrue(App.top(a) instanceof MessageGroupFragment);
        // Two rows, one per doctor.
        App.waitFor(() -> list(a).getAdapter().getItemCount() == 2);
        View obstetrics = row(list(a), 0), surgery = row(list(a), 1);
        assertEquals("产科", text(obstetrics, R.id.person_name_tv));
        assertEquals("[图片]", text(obstetrics, R.id.message_content_tv));
        assertEquals("血管外科", text(surgery, R.id.person_name_tv));
        assertEquals("术后请多喝水", text(surgery, R.id.message_content_tv));
        assertEquals(View.VISIBLE, surgery.findViewById(R.id.unread_count_tv).getVisibility());

        App.click(surgery);
        MessageAdapter adapter = (MessageAdapter) list(a).getAdapter();
        App.waitFor(() -> adapter.getData().size() == 1);
        View msg = row(list(a), 0);
        assertEquals("王立【医生】", text(msg, R.id.my_name_tv));
        assertEquals("术后请多喝水", text(msg, R.id.message_content_tv));

        // back on the list, a refresh shows the opened conversation as read
        a.onBackPressed();
        App.idle();
        pullDown(App.top(a).requireView().findViewById(R.id.smart_refresh_layout));
        // Only the surgery row, which was opened above, loses its unread badge after the refresh;
        // the next line checks that the unopened obstetrics row keeps its badge.
        App.waitFor(() -> row(list(a), 1).findViewById(R.id.unread_count_tv).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(list(a), 0).findViewById(R.id.unread_count_tv).getVisibility());
    }

    @Test
    public void textIsSentAndKeptInHistoryButEmptyTextIsNot() {
        String phone = "13914000002";
        MainActivity a = home(phone, "有什么不舒服吗");
        List<ChatMessage> data = openChat(a);
        View page = App.top(a).requireView();
        // Whitespace-only input counts as empty, so sending it leaves the list at the doctor's
        // single message.
        App.type(page.findViewById(R.id.chat_edit), "   ");
        App.click(page.findViewById(R.id.send_btn));
        assertEquals(1, data.size());

        App.type(page.findViewById(R.id.chat_edit), "腿有点肿");
        // Once real text is typed the send button is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.send_btn).getVisibility());
        App.click(page.findViewById(R.id.send_btn));
        assertEquals(2, data.size());
        // A successful send clears the input box.
        assertEquals("", ((TextView) page.findViewById(R.id.chat_edit)).getText().toString());
        App.waitFor(() -> App.backend().data(phone, "msg").contains("腿有点肿")); // sent before the list reloads

        // the conversation list shows it as the last message; reopened, the history holds it as the user's own
        a.onBackPressed();
        App.idle();
        pullDown(App.top(a).requireView().findViewById(R.id.smart_refresh_layout));
        // The refreshed list shows the user's text as the last message of the only conversation.
        App.waitFor(() -> text(row(list(a), 0), R.id.message_content_tv).equals("腿有点肿"));
        App.click(row(list(a), 0));
        MessageAdapter adapter = (MessageAdapter) list(a).getAdapter();
        App.waitFor(() -> adapter.getData().size() == 2);
        View mine = row(list(a), 1);
        // On reopening, the history labels the user's own message 我, not the doctor's name.
        assertEquals("我", text(mine, R.id.my_name_tv));
        assertEquals("腿有点肿", text(mine, R.id.message_content_tv));
    }

    @Test
    public void imageIsPickedCompressedUploadedAndSent() throws Exception {
        MainActivity a = home("13914000003", "请发一张伤口照片");
        List<ChatMessage> data = openChat(a);
        View more = App.top(a).requireView().findViewById(R.id.more_btn);
        // without the camera permission it is asked for and the album does not open
        App.click(more);
        // Without the permission, the tap starts the system permission request and not the picker.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        App.click(more);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        File photo = new File(a.getCacheDir(), "wound.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's bytes are kept so the upload can be compared with them byte for byte.
        byte[] png = Files.readAllBytes(photo.toPath());
        LocalMedia picked = LocalMedia.generateLocalMedia(a, photo.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        // The picker screen is skipped: the chosen photo is handed straight to the result callback
        // registered on the shared selector config.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        App.waitFor(() -> data.size() == 2);
        ChatMessage sent = data.get(1);
        assertEquals("img", sent.getMessageType());
        // The sent content is a URL under the backend's /file/ path, and downloading it gives back
        // exactly the PNG that was picked.
        assertTrue(sent.getContent(), sent.getContent().startsWith(App.backend().base() + "/file/"));
        assertArrayEquals(png, get(sent.getContent()));
    }

    @Test
    public void voiceIsRecordedUploadedAndSentAndReceivedVoicePlays() throws Exception {
        String phone = "13914000004";
        MainActivity a = home(phone, null);
        String url = App.backend().putFile("reply.m4a", new byte[]{7, 7, 7});
        // The doctor's voice reply is posted with 4 as its length, before the chat is opened, so
        // it is the first row.
        App.backend().staffMessage(phone, "D1001", "voice", url, 4);
        List<ChatMessage> data = openChat(a);
        View page = App.top(a).requireView();
        App.click(page.findViewById(R.id.voice_img_btn));
        // Advances the main looper 300 ms after switching to voice input, before the record button
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View record = page.findViewById(R.id.record_btn);
        assertEquals(View.VISIBLE, record.getVisibility());

        // a press shorter than a second is not sent
        touch(record, MotionEvent.ACTION_DOWN);
        touch(record, MotionEvent.ACTION_UP);
        assertEquals(a.getString(R.string.tip_record_time_too_short), ShadowToast.getTextOfLatestToast());
        assertEquals(1, data.size());

        // the microphone writes while the button is held
        touch(record, MotionEvent.ACTION_DOWN);
        // While the button is held its label changes to the recording tip.
        assertEquals(a.getString(R.string.motalk_voice_chat_tip_2), ((TextView) record).getText().toString());
        File dir = a.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC);
        File[] files = dir.listFiles();
        // Pressing creates exactly one file in the app's Music directory; four known bytes are
        // written into it so the uploaded content can be checked at the end.
        assertEquals(1, files.length);
        Files.write(files[0].toPath(), new byte[]{1, 2, 3, 4});
        // Three seconds of looper time pass while the button is held, which is over the one-second
        // minimum, so this release sends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(record, MotionEvent.ACTION_UP);
        App.waitFor(() -> data.size() == 2);
        assertEquals("voice", data.get(1).getMessageType());
        // background work may move Robolectric's clock on as well
        assertTrue(data.get(1).getVoiceDuration() >= 3);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, get(data.get(1).getContent()));

        // the doctor's voice is fetched into the user's Music folder and played
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player reports a length of 4000 ms, and the create listener collects each new
        // player's shadow for the checks below.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
        App.click(row(list(a), 0).findViewById(R.id.chat_to_voice));
        // Downloads go to a Music folder under the app directory, keyed by the logged-in user's
        // id.
        File music = new File(MyApplication.getInstance().mAppDir + "/" + a.chainUserInfoBean.getBody().getUserId() + "/Music");
        App.waitFor(() -> !players.isEmpty());
        // The first file in that folder must hold the reply's bytes 7, 7, 7 and be the player's
        // data source.
        File got = music.listFiles()[0];
        assertArrayEquals(new byte[]{7, 7, 7}, Files.readAllBytes(got.toPath()));
        assertEquals(DataSource.toDataSource(got.getPath()), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void olderMessagesArePagedInOnPullAndVideoRowsOpenThePlayer() {
        String phone = "13914000005";
        MainActivity a = home(phone, null);
        // Twenty-four texts and one video make 25 messages.
        for (int i = 1; i <= 24; i++) App.backend().staffMessage(phone, "D1001", "text", "第" + i + "条", 0);
        App.backend().staffMessage(phone, "D1001", "video", "clip.mp4", 65000);
        List<ChatMessage> data = openChat(a);
        // The first page holds the newest 20, so 25 − 20 = 5 older ones wait, the page starts at
        // 第6条, and the video sits at position 19.
        assertEquals(20, data.size());
        assertEquals("第6条", data.get(0).getContent());
        View video = row(list(a), 19);
        // A length of 65000 ms is 65 seconds, shown as minutes and seconds: 01:05.
        assertEquals("01:05", text(video, R.id.tv_duration));
        App.click(video.findViewById(R.id.message_video_layout));
        // Tapping the video starts the picker library's transparent activity, which hosts the
        // player.
        assertEquals(PictureSelectorTransparentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // scrolled back to the top, a pull brings the older page in
        View refresh = App.top(a).requireView().findViewById(R.id.smart_refresh_layout);
        list(a).scrollToPosition(0);
        App.idle();
        pullDown(refresh);
        // The pull brings in the remaining 5 rows, for a total of 25, with 第1条 now first.
        App.waitFor(() -> data.size() == 25);
        assertEquals("第1条", data.get(0).getContent());
        // past the oldest page nothing more comes
        pullDown(refresh);
        // The list size will not change here, so the test waits for the refresh to stop instead.
        App.waitFor(() -> !((com.scwang.smartrefresh.layout.SmartRefreshLayout) refresh).isRefreshing());
        assertEquals(25, data.size());
        // The newest row, the video, is still last and still has its content.
        assertFalse(data.get(24).getContent().isEmpty());
    }
}
