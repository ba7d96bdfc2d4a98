/*
 * Follows a video download from the detail page through DownloadService to the my-downloads list.
 * It covers recording the download, pausing and resuming it, opening the finished file, deleting
 * it, and refusing a second download of the same resource. The framework never starts the service
 * here. Instead, deliver takes each intent the app started and feeds it to a ServiceController,
 * building a new instance when the previous one stopped itself. The local DownInfoBeanDao table
 * and the server store are both checked after the steps.
 */
package com.galnovik.ctutmf.stu.ui.myresources;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.bean.DownInfoBeanDao;
import com.galnovik.ctutmf.stu.ui.courselearning.VideoDetailActivity;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.myresources.fragment.MyDownloadFragment;
import com.galnovik.ctutmf.stu.utils.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static com.galnovik.ctutmf.stu.ui.courselearning.ResourceDetailJobTest.openResource;
import static com.galnovik.ctutmf.stu.ui.courselearning.ResourceDetailJobTest.stored;
import static com.galnovik.ctutmf.stu.ui.courselearning.ResourceDetailJobTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadJobTest extends AppTest {

    /**
     * Controller for the current service instance, null until the first delivery and replaced once
     * that instance stops itself.
     */
    private ServiceController<DownloadService> service;
    /**
     * Increases across every delivery in a test, so each startCommand gets a new start id.
     */
    private int startId;

    /**
     * Hands the intents the app started to DownloadService as Android would: marshalled (the service
     * gets its own copy of the extras), to a new instance once the last one stopped itself.
     */
    private void deliver() {
        Intent started;
        // Drains all pending started-service intents, so one call delivers everything queued since
        // the last call.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Parcel parcel = Parcel.obtain();
            started.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent intent = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            // Without the app's class loader, app-defined Parcelable extras could not be rebuilt
            // from the copy.
            intent.setExtrasClassLoader(DownloadService.class.getClassLoader());
            assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
            // A service that stopped itself is destroyed and replaced by a new one, while a
            // running instance simply takes the next intent.
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                if (service != null) service.destroy();
                service = Robolectric.buildService(DownloadService.class, intent).create();
            } else {
                service.withIntent(intent);
            }
            service.startCommand(0, ++startId);
        }
    }

    private static View row(MyResourcesActivity a, int id) {
        // Always returns a view from the first row, once the download fragment is in place and
        // that row is bound.
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.frame_myresource) instanceof MyDownloadFragment);
        RecyclerView list = find((ViewGroup) a.getSupportFragmentManager().findFragmentById(R.id.frame_myresource).getView());
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void downloadIsRecordedFetchedPausedResumedOpenedAndDeleted() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        VideoDetailActivity video = openResource(home, 0, VideoDetailActivity.class);
        video.findViewById(R.id.tv_download).performClick();
        // The button's label becomes 下载中 once the download is recorded.
        waitFor(() -> "下载中".contentEquals(((TextView) video.findViewById(R.id.tv_download)).getText()));
        assertNotNull(stored("downloads", "rid", "1", "uid"));
        DownInfoBeanDao dao = Application.getInstance().getDaoSession().getDownInfoBeanDao();
        String url = server.getBaseUrl() + "files/java-lesson1.mp4";
        // The local record keeps the file URL, which is built from the server's base URL.
        assertEquals(url, dao.loadAll().get(0).getUrl());

        // the test holds the database, so the download stays in flight until it lets go
        SQLiteDatabase db = (SQLiteDatabase) Application.getInstance().getDaoSession().getDatabase().getRawDatabase();
        db.beginTransaction();
        // The intents are delivered while the transaction is open, so the service starts but
        // cannot complete its database work.
        deliver();
        video.finish();
        home.findViewById(R.id.lin_my_resourse).performClick();
        MyResourcesActivity mine = next(MyResourcesActivity.class);
        mine.findViewById(R.id.tv_mydown).performClick();
        assertEquals("Java程序设计 第一讲", ((TextView) row(mine, R.id.tv_title)).getText().toString());
        // Each tap toggles the row's status, so two taps end on the paused 暂停中.
        row(mine, R.id.tv_status).performClick();
        assertEquals("下载中", ((TextView) row(mine, R.id.tv_status)).getText().toString());
        row(mine, R.id.tv_status).performClick();
        assertEquals("暂停中", ((TextView) row(mine, R.id.tv_status)).getText().toString());
        // The pause intent reaches the running service before the database is released.
        deliver();
        db.setTransactionSuccessful();
        db.endTransaction();
        // After release the record settles at status 4 while the row still reads paused, and the
        // service has stopped itself, so the resume below goes to a new instance.
        waitFor(() -> dao.loadAll().get(0).getStatus() == 4 && shadowOf(service.get()).isStoppedBySelf());
        assertEquals("暂停中", ((TextView) row(mine, R.id.tv_status)).getText().toString());

        // resume: the file arrives under Download and the row shows it done
        row(mine, R.id.tv_status).performClick();
        deliver();
        // Status 6 together with the visible finished marker shows the download is complete.
        waitFor(() -> dao.loadAll().get(0).getStatus() == 6 && row(mine, R.id.tv_state).getVisibility() == View.VISIBLE);
        File file = new File(Environment.getExternalStorageDirectory(), "Download/java-lesson1.mp4");
        assertTrue(file.length() > 0);
        assertEquals(100, dao.loadAll().get(0).getProgress());
        assertEquals(View.GONE, row(mine, R.id.progressBar).getVisibility());

        // a finished video opens in the player from the local file
        row(mine, R.id.img).performClick();
        VideoDetailActivity local = next(VideoDetailActivity.class);
        assertEquals("file://" + file.getAbsolutePath(), ((JCVideoPlayerStandard) local.findViewById(R.id.videoPlayer)).url);

        // edit, select all, delete: gone from the server and the database
        mine.findViewById(R.id.tv_edit).performClick();
        mine.findViewById(R.id.check_all).performClick();
        mine.findViewById(R.id.check_delete).performClick();
        // Deleting clears both the local record and the server's downloads entry.
        waitFor(() -> dao.count() == 0);
        assertNull(stored("downloads", "rid", "1", "uid"));
        // The file disappears only after the intents started by the delete are delivered.
        deliver();
        waitFor(() -> !file.exists());
        assertEquals("暂无下载", ((TextView) mine.findViewById(R.id.tv_load_empty)).getText().toString());
    }

    @Test
    public void aResourceIsDownloadedOnce() {
        VideoDetailActivity video = openResource(login(STUDENT, STUDENT_PWD, HomeActivity.class), 0, VideoDetailActivity.class);
        DownInfoBeanDao dao = Application.getInstance().getDaoSession().getDownInfoBeanDao();
        video.findViewById(R.id.tv_download).performClick();
        waitFor(() -> dao.count() == 1);
        deliver();
        // The first download must finish, reaching status 6, before the second tap.
        waitFor(() -> dao.loadAll().get(0).getStatus() == 6);
        video.findViewById(R.id.tv_download).performClick();
        waitFor(() -> "您已经下载过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, dao.count());
        // The second tap neither adds a record nor starts the service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
