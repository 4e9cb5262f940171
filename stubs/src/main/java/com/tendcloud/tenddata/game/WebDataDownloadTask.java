// Stands in for the push core's web data download: fetches a message's data into a directory, on the push thread.
package com.tendcloud.tenddata.game;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class WebDataDownloadTask {
	/** True from execute until the download ends. */
	public static volatile boolean running = false;

	public WebDataDownloadTask(Context context, JSONObject message) {
	}

	/** Saves the data at url in dir, under the url's last path segment. */
	public void execute(final String url, final String dir) {
		running = true;
		PushDispatcher.getHandler().post(new Runnable() {
			@Override
			public void run() {
				File target = new File(dir, Uri.parse(url).getLastPathSegment());
				try (InputStream in = new URL(url).openStream()) {
					target.getParentFile().mkdirs();
					try (OutputStream out = new FileOutputStream(target)) {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0; ) {
							out.write(buffer, 0, n);
						}
					}
				} catch (Exception e) {
					DebugLog.error("WebDataDownloadTask# ", url, " ", String.valueOf(e));
				} finally {
					running = false;
				}
			}
		});
	}
}
