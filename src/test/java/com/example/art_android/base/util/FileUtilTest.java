package com.example.art_android.base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

	/** A download whose connection breaks partway is not counted as saved. */
	@Test
	public void aCopyCutOffByAFailingReadIsNotSaved() throws Exception {
		InputStream cutOff = new InputStream() { // two reads of data, then the connection breaks
			private int reads = 0;

			@Override
			public int read(byte[] buffer, int offset, int length) throws IOException {
				if (++reads > 2) {
					throw new IOException("connection reset");
				}
				return length;
			}

			@Override
			public int read() throws IOException {
				return read(new byte[1], 0, 1);
			}
		};
		File file = File.createTempFile("download", ".apk");
		file.deleteOnExit();
		assertEquals(-1, FileUtil.saveFile(cutOff, file.getPath()));
	}
}
