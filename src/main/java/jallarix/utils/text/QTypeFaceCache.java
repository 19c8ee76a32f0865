/*
 * Keeps one shared cache of Android Typeface objects keyed by font file path, so repeated requests
 * for the same file reuse one loaded typeface. getInstance lazily builds the single cache, and
 * getTypeface hands the path to an inner FIFO queue. The queue checks that the file exists, scans
 * its entries for an exact path match, and otherwise loads the font and appends it. When full, it
 * drops the oldest entry.
 */
package jallarix.utils.text;

import android.graphics.Typeface;
import android.util.Log;

import java.io.File;
import java.util.LinkedList;

public class QTypeFaceCache {
    private final static int DEFAULT_CACHE_COUNT = 5;

    private int mCacheCnt = DEFAULT_CACHE_COUNT;

    private SimpleFIFOTypefaceQueue mTFQueue = null;

    private static QTypeFaceCache mSingleton = null;

    private QTypeFaceCache() {
        mCacheCnt = DEFAULT_CACHE_COUNT;
        mTFQueue = new SimpleFIFOTypefaceQueue(mCacheCnt);
    }

    private QTypeFaceCache(int init_cnt) {
        if(init_cnt>0) {
            mCacheCnt = init_cnt;
        } else {
            mCacheCnt = DEFAULT_CACHE_COUNT;
        }

        mTFQueue = new SimpleFIFOTypefaceQueue(mCacheCnt);
    }

    /**
     * The instance is built on the first call with capacity 5. Every later call returns that same
     * object, so all callers share one cache.
     */
    public static QTypeFaceCache getInstance() {
        if(null==mSingleton) {
            mSingleton = new QTypeFaceCache(DEFAULT_CACHE_COUNT);
        }

        return mSingleton;
    }

    public Typeface getTypeface(String fontFile) {
        return mTFQueue.getTypefaceFromFontFile(fontFile);
    }

    // --- implement a simple FIFO typeface cache ---

    private class SimpleFIFOTypefaceQueue {
        private final static int DEFAULT_QUEUE_SIZE = 5;

        private String LOG_TAG = "SimpleFIFOTypefaceQueue";

        private int mCapacity = 0;
        /**
         * Counts the nodes in mList. Every add and remove changes both together, and the lookup
         * loop is bounded by this count.
         */
        private int mListCnt = 0;

        private class TypefaceNode {
            private String fontFile = null;
            private Typeface tf = null;
        }

        private LinkedList<TypefaceNode> mList = null;

        public SimpleFIFOTypefaceQueue() {
            mCapacity = DEFAULT_QUEUE_SIZE;
            mListCnt = 0;
            mList = new LinkedList<TypefaceNode>();
        }

        public SimpleFIFOTypefaceQueue(int capacity) {
            if(capacity>0) {
                mCapacity = capacity;
            } else {
                mCapacity = DEFAULT_QUEUE_SIZE;
            }

            mListCnt = 0;
            mList = new LinkedList<TypefaceNode>();
        }

        public Typeface getTypefaceFromFontFile(String fontFile) {
            Typeface tf = null;

            // The file check runs before the cache lookup, so a cached path whose file has since
            // been deleted returns null.
            if(null == fontFile || 0 == fontFile.length() || false == DoesFileExist(fontFile)) {
                return null;
            }

            // Paths are compared by exact string. A relative and an absolute spelling of one file
            // become separate entries. A hit does not move its node, so order stays insertion
            // order.
            for(int i=0; i<mListCnt; i++) {
                TypefaceNode n = mList.get(i);
                if(null != n && 0 == n.fontFile.compareTo(fontFile)) {
                    // if found the same font file in cache
                    tf = n.tf;
                    break;
                }
            }

            if(null != tf) {
                // found the same font file in cache, just return the tf
                return tf;
            }

            // not found any font file, create one
            try {
                tf = Typeface.createFromFile(fontFile);
            } catch(Exception e) {
                // Nothing is cached on failure, so the next call for this path tries to load it
                // again.
                Log.e(LOG_TAG, "can't create typeface from file:" + fontFile
                        + " because:" + e.getMessage());
                tf = null;
            }

            if(null == tf) {
                return null;
            }

            // before adding the tf, check if we are out of cache capacity
            if(mListCnt>=mCapacity) {
                mList.removeFirst(); // remove the first node if out of capacity
                mListCnt--;
            }

            TypefaceNode n = new TypefaceNode();
            n.fontFile = fontFile;
            n.tf = tf;

            mList.addLast(n);
            mListCnt++;

            return tf;
        }
    }

    /**
     * Returns true for any existing path, including a directory.
     */
    static private boolean DoesFileExist(String filePathName) {
        boolean bFound = false;

        if(null == filePathName || 0 == filePathName.length()) {
            return false;
        }

        File f = new File(filePathName);
        if(true == f.exists()) {
            bFound = true;
        }
        return bFound;
    }

}
