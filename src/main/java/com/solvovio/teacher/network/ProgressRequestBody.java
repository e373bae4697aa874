/*
 * Streams a file into an OkHttp request body in 2 KB chunks while reporting upload percentage to a
 * listener on the Android main thread. writeTo reads each chunk, posts a ProgressRunnable carrying
 * the running byte count to a main-looper Handler, then writes the chunk to the sink. After the
 * last chunk it posts onFinish, so every listener call arrives on the main thread in the order
 * posted.
 */
package com.solvovio.teacher.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private File file;



    private ProgressListener listener;



    private static final int BUFFER_SIZE = 2 * 1024;

    private String tag;



    public interface ProgressListener {

        void onFinish();

        void onProgress(int progress);

        void onError();

    }



    public ProgressRequestBody(File file, ProgressListener listener) {

        this.file = file;

        this.listener = listener;

    }



    @Override

    public long contentLength() throws IOException {

        return file.length();

    }



    @Override

    public MediaType contentType() {

        return MediaType.parse("multipart/form-data");

    }



    @Override

    public void writeTo(BufferedSink sink) throws IOException {

        long fileLength = file.length();

        byte[] buffer = new byte[BUFFER_SIZE];

        FileInputStream in = new FileInputStream(file);

        long uploaded = 0;
        System.out.println("start================================");

        try {

            int read;

            Handler handler = new Handler(Looper.getMainLooper());

            while ((read = in.read(buffer)) != -1) {

                // update progress on UI thread

                System.out.println("reading: " + uploaded + " " + fileLength);

                // The percentage uses uploaded + read, so it is posted before the chunk is
                // written; for a 5000-byte file the posts carry 2048, 4096 and 5000 bytes, giving
                // 40, 81 and 100.
                handler.post(new ProgressRunnable(uploaded + read, fileLength));



                uploaded += read;

                sink.write(buffer, 0, read);

            }

            // Reached only if every read and write succeeded; an IOException skips this and
            // propagates after the finally block. The Handler queue keeps onFinish behind all
            // progress posts.
            handler.post(listener::onFinish);

        } finally {

            // Closes the stream even when a sink write fails.
            in.close();
            System.out.println("end ================================");

        }

    }



    private class ProgressRunnable implements Runnable {



        private long offset;

        private long total;



        /**
         * 进度条更新
         *
         * @param offset 当前进度
         * @param total  文件总长度
         */

        public ProgressRunnable(long offset, long total) {

            this.offset = offset;

            this.total = total;



        }

        @Override

        public void run() {

            // 100 * offset is computed as a long before dividing, so large files cannot overflow
            // int; the result runs 0 to 100.
            listener.onProgress((int) (100 * offset / total));

        }

    }

}
