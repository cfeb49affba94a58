/*
 * Asks the server whether a newer app package exists and, if the user agrees, downloads and
 * installs it. getData shows either the update panel or the no-update text, depending on whether
 * an update URL came back. Confirming the dialog opens a progress dialog and runs down_file on a
 * new thread. down_file streams the file into the install directory, deletes other files sharing
 * its name prefix, and posts numbered messages to downhandler. downhandler runs on the main
 * thread, where it updates progress, reports errors or starts the installer; fileSize,
 * downLoadFileSize and downloadFilename are written by the download thread and read by
 * downhandler.
 */
package com.example.art_android.activity.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.base.common.Configuration;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.StringUtil;
import com.example.art_android.model.UpdateModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionUpdateActivity extends BaseActivity {
    private String TAG = this.getClass().getSimpleName();
    private TextView noUpdateText;
    private LinearLayout updateLinear;
    private Button updateBtn;
    private Button noUpdateBtn;

    private AlertDialog downloadDialog;
    private ProgressBar versionPb;
    private TextView versionTv;
    private Context instance;
    private UpdateModel currentUpdate;
    /**
     * The text of the URL after its last "/"; down_file sets it and case 2 reads it again to find
     * the file to install.
     */
    private String downloadFilename = "";
    /**
     * Content length from the connection; -1 when the server sends none, which hides the
     * percentage.
     */
    private int fileSize;
    /**
     * Bytes written so far; reset to 0 at the start of each download.
     */
    private int downLoadFileSize;
    private int downloadStatus = 0;
    private int downFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.version_update_activity, true, getString(R.string.personal_version));

        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
        // getData uses instance, so initView has to run before it.
        getData();
    }

    private void initView() {
        instance = this;
        noUpdateText = (TextView) findViewById(R.id.noUpdateText);
        updateLinear = (LinearLayout) findViewById(R.id.updateLinear);
        updateBtn = (Button) findViewById(R.id.updateBtn);
        noUpdateBtn = (Button) findViewById(R.id.noUpdateBtn);

        updateBtn.setOnClickListener(this);
        noUpdateBtn.setOnClickListener(this);
    }

    private void setVisibility(boolean isUpdate) {
        if (isUpdate) {
            updateLinear.setVisibility(View.VISIBLE);
            noUpdateText.setVisibility(View.GONE);
        } else {
            noUpdateText.setVisibility(View.VISIBLE);
            updateLinear.setVisibility(View.GONE);
        }
    }

    private void getData() {
        String url = UrlConstant.getVersionsUrl(instance);
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                JSONObject jsonObject = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(jsonObject.getString(JsonUtil.STATUS));
                    // The update panel shows only for status 0 with a non-empty update URL; any
                    // other status, or an empty URL, shows the no-update text.
                    if (status == 0) {
                        currentUpdate = JsonUtil.getUpdateData(instance, jsonObject.getJSONArray(JsonUtil.APP_UPDATE));
                        if (!StringUtil.isEmpty(currentUpdate.getUpdate_url())) {
                            setVisibility(true);
                        } else {
                            setVisibility(false);
                        }
                    } else {
                        setVisibility(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                setVisibility(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Runs the base handler first; initView registered the activity itself as the listener for
        // both buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.updateBtn:
                warnUpdate();
                break;
            case R.id.noUpdateBtn:
                finish();
                break;
        }
    }

    private void warnUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        builder.setTitle("程序有更新，是否进行安装？");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The progress view is built here, so versionPb and versionTv exist before the
                // download thread posts its first message; layoutInflater is inherited.
                View loadView = layoutInflater.inflate(R.layout.download, null);
                ViewGroup.LayoutParams loadparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                loadView.setLayoutParams(loadparams);
                versionPb = (ProgressBar) loadView.findViewById(R.id.down_pb);
                versionTv = (TextView) loadView.findViewById(R.id.down_tv);

                downloadDialog = new AlertDialog.Builder(instance).setTitle("更新中").setView(loadView).show();
                // Not cancelable, so the dialog stays up until downhandler dismisses it on
                // completion or error.
                downloadDialog.setCancelable(false);

                // Network and file work run off the main thread and report back only through
                // downhandler.
                new Thread() {
                    public void run() {
                        down_file(currentUpdate.getUpdate_url(), Configuration.getInstallDirectoryPath());
                    }
                }.start();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Cancelling does nothing beyond the dialog's own dismissal.
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    public void down_file(String url, String path) {
        File filedir = new File(path);
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        url = url.trim();
        // A URL ending in /files/appV2.apk gives the name appV2.apk.
        downloadFilename = url.substring(url.lastIndexOf("/") + 1);
        InputStream is = null;
        try {
            URL myURL = new URL(url);
            URLConnection conn = myURL.openConnection();
            conn.connect();
            is = conn.getInputStream();
            this.fileSize = conn.getContentLength();
            if (this.fileSize <= 0) {
            }
            File file = new File(path, downloadFilename);
            FileOutputStream fos = new FileOutputStream(file);
            // Reads in 1024-byte chunks, and each chunk written posts one progress message.
            byte buf[] = new byte[1024];
            downLoadFileSize = 0;
            // Message 0 sets the bar's maximum before any progress is drawn.
            sendMsg(0);
            do {
                int numread = is.read(buf);
                // read returns -1 at the end of the stream, which ends the loop normally.
                if (numread == -1) {
                    break;
                }
                if (downFlag == 1) {
                    File partFile = new File(path + downloadFilename);
                    if (partFile.exists() && partFile.isFile()) {
                        partFile.delete();
                    }
                    break;
                }
                fos.write(buf, 0, numread);
                downLoadFileSize += numread;
                sendMsg(1);
            } while (true);
            fos.close();
            if (downFlag != 1) {

                // Remove older packages sharing the name prefix before "V"
                File shadowFile = new File(path);
                // After appV2.apk downloads, appV1.apk shares the prefix "app" before its first
                // "V" and is deleted. A name without "V", or with a different prefix, is kept.
                for (final File f : shadowFile.listFiles()) {
                    String fname = f.getName();
                    if (!fname.equals(downloadFilename)) {
                        int indexFname = fname.indexOf("V");
                        int indexDname = downloadFilename.indexOf("V");
                        if (indexFname < 0 || indexDname < 0) {
                            continue;
                        }
                        String fnamePrefix = fname.substring(0, indexFname);
                        String downloadPrefix = downloadFilename.substring(0, indexDname);
                        if (fnamePrefix.equals(downloadPrefix)) {
                            f.delete();
                        }
                    }
                }
                // Message 2 makes the main thread install the file.
                sendMsg(2);
            }

        } catch (MalformedURLException e) {
            // A bad URL and any I/O failure both end as message 3, the network-error toast.
            sendMsg(3);
            e.printStackTrace();
        } catch (IOException e) {
            sendMsg(3);
            e.printStackTrace();
        }
        // The input stream is closed after success or failure alike; an error while closing is
        // only logged.
        if (is != null) {
            try {
                is.close();
            } catch (Exception ex) {
                Log.e(TAG, "error: " + ex.getMessage(), ex);
            }
        }
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * touch views.
     */
    private Handler downhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        // No break here: case 0 falls into case 1, so the starting zero progress
                        // is drawn too.
                        versionPb.setMax(fileSize);
                        // falls through to update the progress
                    case 1:
                        versionPb.setProgress(downLoadFileSize);
                        if (fileSize > 0) {
                            // Integer percent: 512000 of 1024000 bytes gives 50. The text is
                            // skipped when the length is unknown or the count has passed the
                            // reported length.
                            int result = downLoadFileSize * 100 / fileSize;
                            if (result <= 100) {
                                versionTv.setText(result + "%");
                            }
                        }
                        break;
                    case 2:
                        Toast.makeText(instance, "更新包下载完成！", Toast.LENGTH_LONG).show();
                        downloadDialog.dismiss();
                        downloadStatus = 1;
                        // Installs only if a regular file exists at the install directory path
                        // followed by the file name.
                        String path = Configuration.getInstallDirectoryPath() + downloadFilename;
                        File file = new File(path);
                        if (file.exists() && file.isFile()) {
                            install(file);
                        }
                        break;
                    case -1:
                        downloadDialog.cancel();
                        downloadDialog.dismiss();
                        Toast.makeText(instance, "更新包下载出错！", Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        // Network error: closes the progress dialog and tells the user.
                        downloadDialog.cancel();
                        downloadDialog.dismiss();
                        Toast.makeText(instance, "网络连接异常！", Toast.LENGTH_LONG).show();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    private void sendMsg(int flag) {
        // Each call posts a new Message whose what code selects the case in downhandler.
        Message msg = new Message();
        msg.what = flag;
        downhandler.sendMessage(msg);
    }

    private void install(File apk) {
        // The APK MIME type on a file URI lets the system open the file with the package
        // installer.
        Uri uri = Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
