/*
 * Runs downloads as a started service. The static intent helpers send download, pause and cancel
 * commands, and onStartCommand keeps one DownloadTask per URL in tasks, run on a three-thread
 * pool. Pause and cancel only set flags that the copy loop checks between reads. When a task
 * finishes, taskEnded either starts a replacement queued under the same URL or drops the entry,
 * and the service stops itself once no task is left. Both places that touch tasks hold a lock on
 * that map.
 */
package com.galnovik.ctutmf.stu.utils.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;

import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.bean.DownInfoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 资源下载服务。文件存到外部存储的 Download 目录（文件名为 URL 最后一段），
 * 状态与进度写回数据库中的 DownInfoBean，并以本地广播通知。
 * 状态：0 未下载，1 连接中，2 连接失败，3 下载中，4 暂停，5 下载失败，6 下载完成。
 */
public class DownloadService extends Service {
    public static final String ACTION_DOWNLOAD_BROAD_CAST = "com.aspsine.multithreaddownload.demo:action_resources_download_broad_cast";
    public static final String EXTRA_APP_INFO = "extra_app_info";
    private static final String ACTION_DOWNLOAD = "com.galnovik.ctutmf.stu:action_download";
    private static final String ACTION_PAUSE = "com.galnovik.ctutmf.stu:action_pause";
    private static final String ACTION_CANCEL = "com.galnovik.ctutmf.stu:action_cancel";
    private static final String EXTRA_URL = "extra_url";

    /**
     * Keyed by URL; a second task for a URL is only stored while the old one winds down after a
     * pause.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Fixed pool: a fourth download waits in the queue until one of three threads is free.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Latest start id, recorded under the lock so taskEnded on a worker thread can call
     * stopSelf(int), which stops only if the id is the most recent one.
     */
    private int lastStartId;

    /**
     * @param position 调用方列表中的位置；行以 DownInfoBean 的 id 对应，服务不使用
     */
    public static void intentDownload(Context context, int position, String url, DownInfoBean info) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_APP_INFO, info);
        context.startService(intent);
    }

    public static void intentPause(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_PAUSE);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    public static void intentCancel(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_CANCEL);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (tasks) {
            lastStartId = startId;
            if (intent != null && intent.getAction() != null) {
                String url = intent.getStringExtra(EXTRA_URL);
                DownloadTask task = tasks.get(url);
                switch (intent.getAction()) {
                    case ACTION_DOWNLOAD:
                        DownInfoBean info = intent.getParcelableExtra(EXTRA_APP_INFO);
                        // A URL whose task is running and not paused is ignored, so repeated taps
                        // do not start a second copy.
                        if (task == null && url != null && info != null) {
                            task = new DownloadTask(url, info);
                            tasks.put(url, task);
                            executor.execute(task);
                        } else if (task != null && task.paused && !task.cancelled && info != null) {
                            // 旧任务结束时再执行新任务（见 taskEnded）
                            tasks.put(url, new DownloadTask(url, info));
                        }
                        break;
                    case ACTION_PAUSE:
                        if (task != null) {
                            task.paused = true;
                        }
                        break;
                    case ACTION_CANCEL:
                        if (task != null) {
                            task.cancelled = true;
                        } else if (url != null) {
                            // With no task for the URL, cancel just removes any partly downloaded
                            // file.
                            localFile(url).delete();
                        }
                        break;
                }
            }
            // Covers commands that leave nothing to run, such as pausing an unknown URL;
            // stopSelf(startId) does nothing if a newer start is pending.
            if (tasks.isEmpty()) {
                stopSelf(startId);
            }
        }
        // NOT_STICKY: if the process is killed, the service is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    private static File localFile(String url) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        // The file name is everything after the last '/', e.g. a URL ending in /docs/b.pdf saves
        // to Download/b.pdf, so URLs with the same last segment map to the same file.
        return new File(dir, url.substring(url.lastIndexOf('/') + 1));
    }

    private void taskEnded(DownloadTask task) {
        synchronized (tasks) {
            DownloadTask next = tasks.get(task.url);
            // A different task under the same URL is the one queued by a download command during a
            // pause; it now runs and keeps the entry.
            if (next != null && next != task) {
                executor.execute(next);
            } else {
                tasks.remove(task.url);
            }
            if (tasks.isEmpty()) {
                stopSelf(lastStartId);
            }
        }
    }

    private class DownloadTask implements Runnable {
        final String url;
        final DownInfoBean info;
        volatile boolean paused, cancelled;

        DownloadTask(String url, DownInfoBean info) {
            this.url = url;
            this.info = info;
        }

        @Override
        public void run() {
            try {
                download();
            } finally {
                taskEnded(this);
            }
        }

        private void download() {
            // A task cancelled or paused before its turn in the queue never connects; update then
            // records status 4 only when paused, because it skips cancelled tasks.
            if (paused || cancelled) {
                if (cancelled) {
                    localFile(url).delete();
                }
                update(4, info.getProgress());
                return;
            }
            File file = localFile(url);
            file.getParentFile().mkdirs();
            // Bytes already on disk from an earlier pause are kept and requested past with a Range
            // header.
            long done = file.exists() ? file.length() : 0;
            update(1, info.getProgress());
            HttpURLConnection conn;
            int code;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (done > 0) {
                    conn.setRequestProperty("Range", "bytes=" + done + "-");
                }
                code = conn.getResponseCode();
            } catch (IOException e) {
                update(2, info.getProgress());
                return;
            }
            // 200 means the server ignored Range and sent the whole file, so counting restarts at
            // 0 and the stream below overwrites instead of appending.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                conn.disconnect();
                update(2, info.getProgress());
                return;
            }
            long length = parseLength(conn.getHeaderField("Content-Length"));
            // For 206 Content-Length is the remaining part: 400 bytes on disk plus 600 remaining
            // gives total 1000 and a starting progress of 40. Unknown length gives -1, and
            // progress stays 0.
            long total = length < 0 ? -1 : done + length;
            int progress = progress(done, total);
            update(3, progress);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
                byte[] buffer = new byte[8192];
                int n;
                // Flags are checked before each read, so pause or cancel takes effect after the
                // current read returns.
                while (!paused && !cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int p = progress(done, total);
                    // Only a change in whole percent is written and broadcast, so a run sends at
                    // most one progress update per percent value.
                    if (p != progress) {
                        progress = p;
                        update(3, progress);
                    }
                }
            } catch (IOException e) {
                // An I/O error during a cancel falls through so the partial file is deleted below.
                if (!cancelled) {
                    update(5, progress);
                    return;
                }
            } finally {
                conn.disconnect();
            }
            if (cancelled) {
                file.delete();
            } else if (paused) {
                update(4, progress);
            } else {
                update(6, 100);
            }
        }

        private int progress(long done, long total) {
            // Integer percent, truncated: 999 of 1000 bytes is 99; an unknown or zero total gives
            // 0.
            return total > 0 ? (int) (done * 100 / total) : 0;
        }

        private long parseLength(String value) {
            try {
                // Missing or non-numeric Content-Length becomes -1, meaning unknown size.
                return value == null ? -1 : Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        /** 写回数据库并广播；取消的任务不再写（其记录正被删除） */
        private void update(int status, int progress) {
            if (cancelled) {
                return;
            }
            info.setStatus(status);
            info.setProgress(progress);
            Application.getInstance().getDaoSession().getDownInfoBeanDao().update(info);
            // 广播异步送达，带一份快照，接收方读到的是此刻的状态与进度
            Parcel parcel = Parcel.obtain();
            info.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent intent = new Intent(ACTION_DOWNLOAD_BROAD_CAST);
            intent.putExtra(EXTRA_APP_INFO, DownInfoBean.CREATOR.createFromParcel(parcel));
            parcel.recycle();
            LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
        }
    }
}
