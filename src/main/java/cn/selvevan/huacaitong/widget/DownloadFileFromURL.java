/*
 * An AsyncTask that downloads the URL given as its first argument to the fixed file
 * Download/test.pdf on external storage. It returns 1 when the download completes, -1 on failure
 * and 0 when the file already exists, in which case nothing is fetched. While the total length is
 * known, progress is published as percent strings. Neither onProgressUpdate nor onPostExecute acts
 * on the values it receives.
 */
package cn.selvevan.huacaitong.widget;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import cn.selvevan.huacaitong.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class DownloadFileFromURL extends AsyncTask<String, String, Integer> {

    /**
     * Both fields are set in doInBackground on the background thread.
     */
    File file = null;

    String filePath;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... f_url) {
        int count, result = 0;
        long total = 0;
        String extStorageDirectory = Environment.getExternalStorageDirectory()
                .toString();
        File folder = new File(extStorageDirectory, "Download/");// 要建的目录
        // mkdir creates only the last directory level, and its result is not checked.
        if (!folder.exists()) {
            folder.mkdir(); // 需要创建该指定目录
        }
        filePath = extStorageDirectory + "/" + "Download/" + "test.pdf";
        file = new File(extStorageDirectory + "/" + "Download/" + "test.pdf");

        // Any existing file with this name skips the download, and result stays 0.
        if (!file.exists()) {
            int lenghtOfFile = 0;
            boolean failed = false;
            InputStream input = null;
            OutputStream output = null;
            try {
                // Only the first argument is used; called with no arguments, the index throws
                // inside the try and the task counts as failed.
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                // This connection is used only to read the length; url.openStream below opens a
                // second connection for the body.
                connection.connect();
                // this will be useful so that you can show a typical 0-100%
                // progress bar
                lenghtOfFile = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream
                file.createNewFile();
                output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) {
                        // The product is computed as a long so that large files do not overflow;
                        // for example, 3000 of 12000 bytes publishes "25".
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
            failed = true;
            Log.e("Error: ", e.getMessage());
        } finally {
                // Both streams go through FileUtils.closeQuietly on every path, after a successful
                // close as well.
                FileUtils.closeQuietly(output);
                FileUtils.closeQuietly(input);
            }
            // A length of 0, a short read or an exception counts as failed, and the partial
            // file is removed.
            if (failed || (lenghtOfFile == 0) || (total < lenghtOfFile)) {
                result = -1;
                file.delete();
            } else {
                result = 1;
            }
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
    }

    @Override
    protected void onPostExecute(Integer success) {
        // Each branch is empty, so the result is not passed on to the UI.
        switch (success) {
            case 1:  // downloaded
                break;

            case 0:  // detect file already exist
                break;

            case -1: // download failed
                break;
        }
    }


}
