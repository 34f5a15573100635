/*
 * File helpers under the app's private files directory, plus a rotation tracker that keeps an
 * angle snapped to multiples of 90 degrees.
 */
package com.sysabex.support;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

public final class valueOf {

	public valueOf() {
	}

	public static File FormatException(Activity context, String directory) {
		String path = context.getFilesDir().getAbsolutePath() + "/" + directory;
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdir();
		}
		return folder;
	}

	public static void values(File directory) {
		try {
			if (directory.exists()) {
				if (directory.isFile()) {
					// A file is first overwritten with zero bytes, then deleted; a folder is
					// deleted directly, which succeeds only when it is empty.
					OutputStream os = new FileOutputStream(directory);
					os.write("".getBytes());
					os.close();
				}
				directory.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static byte[] Attempt(File directory) {
		// The buffer is sized from the file length, so a missing file yields an empty array.
		byte[] b = new byte[(int) directory.length()];
		try {
			InputStream fs = new FileInputStream(directory);
			fs.read(b);
			fs.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}



	
	private boolean active;


	public valueOf(byte b) {
		active = true;
		new Hashtable<String, String>();
		Attempt.FormatException();
	}

	public final boolean isActive() {
		return active;
	}

	
	private int rotation;



	// snaps to the nearest quarter turn once the angle has moved more than 60 degrees
	public final void valueOf(int newAngle) {
		if (newAngle == -1) {
			return;
		}
		int diff = Math.abs(newAngle - rotation);
		diff = Math.min(360 - diff, diff);
		if (diff > 60) {
			// Adding 45 rounds to the nearest quarter turn: from rotation 0, an angle of 290
			// differs by 70 after wrapping and becomes 270, while 320 differs by only 40 and is
			// ignored.
			newAngle = (newAngle + 45) / 90 * 90 % 360;
			if (newAngle != rotation) {
				rotation = newAngle;
				Attempt.FormatException();
			}
		}
	}

}
