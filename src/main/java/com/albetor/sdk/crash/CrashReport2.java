/*
 * Models one crash as three strings: a one-line summary, a stack-trace text and an optional extra
 * note. A report can be built from a Throwable, from raw text or from JSON, and toJson turns it
 * back into JSON. Every construction path except the no-arg constructor replaces a null extra with
 * "". Beside the model sit static helpers that read an asset or a file, count a file's reads, and
 * delete a file, each logging failures through Logger.
 */
package com.albetor.sdk.crash;

import android.content.Context;
import android.text.TextUtils;

import com.albetor.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReport2 {

    public String summary;
    public String stack;
    public String extra;

    public CrashReport2() {}

    /**
     * A null extra is stored as "", so toJson leaves the extra key out; summary and stack are kept
     * exactly as passed, null included.
     */
    public CrashReport2(String summary, String stack, String extra) {
        this.summary = summary;
        this.stack = stack;
        if (extra == null)
            extra = "";
        this.extra = extra;
    }

    /**
     * Returns the text before the first "\n", without the newline, e.g. "java.lang.X: boom\n\tat
     * a.b" gives "java.lang.X: boom"; null or empty text gives "".
     */
    private static String firstLine(String text) {
        if (TextUtils.isEmpty(text))
            return "";
        String firstLine = text;
        int newLine = text.indexOf("\n");
        if (newLine != -1) {
            firstLine = text.substring(0, newLine);
        }
        return firstLine;
    }

    private CrashReport2(String stack) {
        // The stack is null-guarded here because firstLine already maps null to "" for the
        // summary.
        this(firstLine(stack), stack == null ? "" : stack, "");
    }

    public CrashReport2(Throwable throwable, String extra) {
        this(describeThrowable(throwable), stackTraceOf(throwable), extra);
    }

    /**
     * Splits like firstLine, but when there is no newline the whole text becomes the summary; null
     * or empty text leaves both summary and stack as "".
     */
    static CrashReport2 fromText(String text) {
        String summary = "", stack = "";
        if (!TextUtils.isEmpty(text)) {
            stack = text;
            int newLine = text.indexOf("\n");
            if (newLine != -1) {
                summary = text.substring(0, newLine);
            } else
                summary = text;
        }
        return new CrashReport2(summary, stack, "");
    }

    public static CrashReport2 fromJson(JSONObject json) {
        // optString turns a missing key into "", so a missing extra reads back the same way an
        // empty one was written.
        return new CrashReport2(json.optString("summary"), json.optString("stack", ""), json.optString("extra", ""));
    }

    /**
     * The extra key is written only when extra is non-empty; fromJson's default restores it as "".
     * The summary and stack keys are always put, and JSONObject.put drops a key whose value is
     * null.
     */
    final JSONObject toJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("summary", this.summary);
        if (!TextUtils.isEmpty(this.extra)) { // extra may be empty
            root.put("extra", this.extra);
        }
        root.put("stack", this.stack);
        return root;
    }

    /**
     * Builds "class name: message", e.g. an IllegalStateException with message "bad" gives
     * "java.lang.IllegalStateException: bad"; a null message leaves just the class name.
     */
    private static String describeThrowable(Throwable throwable) {
    	if (throwable == null)
    		return "";
        String msg = throwable.getClass().getName();
        if (throwable.getMessage() != null)
        	msg += ": " + throwable.getMessage();
        return msg;
    }

    private static String stackTraceOf(Throwable throwable) {
    	if (throwable == null)
    		return "";
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // printStackTrace writes the full trace, including any "Caused by" chains, into the
        // StringWriter; closing the PrintWriter flushes it before toString.
        throwable.printStackTrace(printWriter);
        printWriter.close();
        String trace = stringWriter.toString();
        String result = null;
        // The trace is capped at 20 * 1024 = 20480 chars: a 30000-char trace keeps only its first
        // 20480, so the deepest frames and causes are dropped.
        if (trace.length() > 20 * 1024) {
        	result = trace.substring(0, 20 * 1024);
        } else {
        	result = trace;
        }
        return result;
    }

    private static final String TAG = "MonitorFile";

    /**
     * Reads an asset in 4096-byte chunks and decodes the bytes with the platform default charset.
     * A null context or name returns null; an exception before decoding, such as a missing asset,
     * leaves the initial "".
     */
    public static String readAsset(Context context, String assetName) {
        InputStream inputStream = null;
    	String ret = "";
    	if (context == null || assetName == null) {
    		Logger.warn("MAA", "FileManager.getJavaFile(): Inputs is null");
    		ret = null;
    	} else {
    		try {
                inputStream = context.getResources().getAssets().open(assetName);
                byte[] data = new byte[4096];
                int n;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                while (true) {
                    try {
                        // A failed read closes both streams and forces n to 0, so the loop exits
                        // and the bytes read so far are still returned.
                        n = inputStream.read(data);
                    }
                    catch (IOException e) {
                        Logger.error("MAA", e);
                        try {
                            byteArrayOutputStream.close();
                            inputStream.close();
                        }
                        catch (IOException e2) {
                            Logger.error("MAA", e2);
                        }
                        n = 0;
                    }
                    if (n <= 0) {
                        break;
                    }
                    byteArrayOutputStream.write(data, 0, n);
                }
                ret = byteArrayOutputStream.toString();
                try {
                    byteArrayOutputStream.close();
                    inputStream.close();
                }
                catch (IOException e2) {
                    Logger.error("MAA", e2);
                }
            }
            catch (Exception e3) {
            	Logger.error("MAA", e3);
            } finally {
            	// Closes the stream once more in case an exception skipped the close above.
            	if (inputStream != null) {
	             	try {
                        inputStream.close();
                        inputStream = null;
	             	} catch (IOException ioException) {
	             		Logger.error("MAA", ioException);
	             	}
                }
            }
    	}
    	return ret;
    }

	/**
	 * read file
	 *
	 * @param file the file to read
	 * @return null if the file doesn't exist or can't be read, else the content of the file
	 */
	private static byte[] readFileBytes(File file) {
        // Returns null for a null file, for a path that is not a regular file (missing or a
        // directory), and on any read error; otherwise it copies 1024-byte chunks into one array.
        FileInputStream fileInputStream = null;
        byte[] buffer = null;
		if (file == null) {
			Logger.warn("MAA", "FileManager.readFile(): Inputs is null");
            return buffer;
		} else if (file.isFile()) {
			try {
                fileInputStream = new FileInputStream(file);
                byte[] temp = new byte[1024];
                int len;
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                while((len = fileInputStream.read(temp)) != -1) {
                    outputStream.write(temp, 0, len);
                }
                buffer = outputStream.toByteArray();
			} catch (final IOException e) {
				Logger.error("MAA", e);
			} finally {
				if (fileInputStream != null) {
					try {
                        fileInputStream.close();
                        fileInputStream = null;
					} catch (final IOException e) {
						Logger.error("MAA", e);
					}
				}
			}
		} else {
			Logger.warn("MAA", "File doesn't exist ！");
		}
        return buffer;
	}

	/** number of 1024-byte reads needed for the file, or -1 */
	private static int fileLength(File file) {
		// Counts read calls that returned data, not bytes: with full 1024-byte reads, a 2500-byte
		// file gives 3 and an empty file 0, while a null or non-regular file stays at -1.
		FileInputStream inputStream = null;
		int readCount = -1;
		if (file == null) {
			Logger.warn("MAA", "FileManager.lenOfFile(): Inputs is null");
		} else if (file.isFile()) {
			try {
				inputStream = new FileInputStream(file);

				byte[] temp = new byte[1024];
				int len = 0;
				while (inputStream.read(temp) != -1) {
				    len++;
                }
				readCount = len;
			} catch (final IOException e) {
				Logger.error("MAA", e);
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
						inputStream = null;
					} catch (final Exception e) {
						Logger.error("MAA",e);
					}
				}
			}
		} else {
			Logger.warn("MAA", "File doesn't exist ！");
		}
		return readCount;
	}

    /** delete local file */
	public static void deleteFile(String filePath) {
	    // A null path only logs, and a missing file returns quietly; the result of delete does not
	    // change what the method returns.
	    if(filePath == null) {
    		Logger.warn("MAA", "FileManager.deleteFile(): Inputs is null");
	    } else {
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            String fileName = file.getName();
            if (file.delete()) {
                String.format("deleted file :　%s", fileName);
            }
        }
	}
}
