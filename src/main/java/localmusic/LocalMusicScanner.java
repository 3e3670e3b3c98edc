/*
 * Walks external storage for audio files, builds a LocalMusic record for each one from its tags or
 * from a stored download record, and replaces the stored local library with the result. startScan
 * runs scanDirectory on the caller's thread. Files directly under the root are read there. Each
 * non-excluded top-level directory goes onto one shared queue that a fixed thread pool drains.
 * Every file passes through scanFile, which adds records for tracks that are long enough to the
 * shared localMusics list. When the pool ends, finishScan sorts the records, matches them to saved
 * likes and download records, rewrites the stored data and notifies observers about download
 * records that matched no file. cancel stops the pool and ends the scan without saving.
 */
package localmusic;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.repository.media.data.CacheMusic;
import com.albevo.player.v2.repository.media.data.LocalMusic;
import com.albevo.player.v2.repository.media.data.LocalMusicLike;
import com.albevo.player.v2.utils.AesCipherUtils;
import com.qq.e.R;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import util.ListUtils;
import util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本地音频文件扫描器
 */
public class LocalMusicScanner {

    /**
     * Lazily set by getCoverFile to the app's private files directory; covers are written to a
     * subfolder of it.
     */
    private String cacheDir;

    /**
     * Checked by scanFile on entry and again before a record is built, and by finishScan to skip
     * persistence, so cancel stops work at those points.
     */
    private boolean cancelled;

    /**
     * True from the start of scanDirectory until finishScan; it makes a call made while a scan is
     * running return at once.
     */
    private boolean scanning;

    /**
     * Matched as a substring of the absolute path, so any top-level directory whose path contains
     * this text is skipped together with everything under it.
     */
    private final String[] excludedDirs = {"Android"};

    /**
     * Work queue shared by all pool threads: each thread polls directories from it and pushes back
     * the subdirectories it finds, so the threads balance the tree walk between them.
     */
    private ConcurrentLinkedQueue<File> dirQueue;

    /**
     * Default start directory for startScan, read once when the scanner is created.
     */
    private final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Records that pass the duration check. Pool threads add to it concurrently, so scanFile adds
     * under a lock on the list itself.
     */
    private final List<LocalMusic> localMusics = new ArrayList<>();

    /**
     * Emptied at scan start and merged after localMusics both in finishScan and in getResults.
     */
    private final List<LocalMusic> extraMusics = new ArrayList<>();

    /**
     * 记录扫描开始的时间
     */
    private long scanStartMillis;

    /**
     * Matches a four-digit year, then a month and day of one or two digits, with 年/月 or -, /, _ as
     * separators and no digit directly before or after.
     */
    private static final Pattern DATE_PATTERN = Pattern.compile("(?<!\\d)([0-9]{4}[年|\\-|/|_][0-9]{1,2}[月|\\-|/|_][0-9]{1,2})(?!\\d)");

    /**
     * Matches exactly eleven digits starting with 1 and then 3, 4, 5, 7 or 8, optionally preceded
     * by 86, and not part of a longer digit run.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("(?<!\\d)(?:(?:1[34578]\\d{9})|(?:861[34578]\\d{9}))(?!\\d)");

    /**
     * Matches a run of exactly eight digits that is not part of a longer run.
     */
    private static final Pattern EIGHT_DIGIT_PATTERN = Pattern.compile("(?<!\\d)([0-9]{8})(?!\\d)");

    /**
     * Shown as the artist when neither the tags nor the download record give one.
     */
    private static final String UNKNOWN_ARTIST = "未知歌手";


    /**
     * Blocks the calling thread until the whole tree has been walked and finishScan has run; every
     * early return also goes through finishScan, so the scanning flag is always reset.
     */
    private synchronized void scanDirectory(String pathname) {

        if (scanning) {
            return;
        }
        scanning = true;
        localMusics.clear();
        extraMusics.clear();

        // A fresh queue for each scan; cancel sets this field to null.
        dirQueue = new ConcurrentLinkedQueue<>();

        scanStartMillis = System.currentTimeMillis();

        File startDir = new File(pathname);
        if (!startDir.exists() || startDir.isFile()) {
            finishScan();
            return;
        }

        // Entries whose names start with a dot are left out here and at every deeper level in
        // drainDirQueue.
        File[] subFiles = startDir.listFiles((file1, s) -> !s.startsWith("."));
        // listFiles returns null when the directory can't be read, and the scan then ends with
        // nothing found.
        if (subFiles == null) {
            finishScan();
            return;
        }
        List<Runnable> tasks = new ArrayList<>();
        for (File file2 : subFiles) {
            if (file2.isDirectory()) {
                if (!isExcluded(file2.getAbsolutePath())) {
                    dirQueue.offer(file2);
                    // One drain task per top-level directory. Each task empties the shared queue,
                    // not just its own directory, so extra tasks simply find the queue empty and
                    // finish.
                    tasks.add(this::drainDirQueue);
                }
            } else {
                // Loose files in the start directory are scanned right here on the calling thread,
                // before any pool thread starts.
                scanFile(file2);
            }
        }

        // With no subdirectories to walk, no pool is created; any records from the loose files are
        // still saved by finishScan.
        if (tasks.size() == 0) {
            finishScan();
            return;
        }

        // One thread per available processor. The pool is stored in the field so cancel can shut
        // it down with shutdownNow.
        ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        this.executor = executor;
        for (Runnable task : tasks) {
            executor.submit(task);
        }

        // shutdown lets the submitted tasks finish but accepts no new ones; once every task has
        // returned, isTerminated turns true.
        executor.shutdown();

        // Polls once a second instead of blocking in awaitTermination. An interrupt is only
        // printed and the wait goes on.
        while (!executor.isTerminated()) {
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        finishScan();

    }

    /**
     * For each download record it gets the cached MusicItem for that record's code and, when one
     * exists, notifies observers with a download-changed event of false. finishScan passes the
     * records that no scanned file matched.
     */
    private void releaseCached(List<CacheMusic> cacheMusics) {
        if (ListUtils.isNotEmpty(cacheMusics)) {
            for (CacheMusic cacheMusic : cacheMusics) {
                MusicItem music = MediaPool.getInstance().getCachedModel(
                        cacheMusic.getCode());
                if (music != null) {
                    MediaObserverHub.getInstance().notifyDownloadChanged(false, music);
                }
            }
        }
    }

    /**
     * Collects into the contain lists the like record (only when it is marked liked) and the
     * download record that belong to this file. The find helpers remove what they match from the
     * source lists, so each record is claimed at most once and the source lists end up holding
     * only unmatched records.
     */
    private void matchRecords(LocalMusic music,
                              List<LocalMusicLike> localMusicLikes,
                              List<CacheMusic> cacheMusics,
                              List<LocalMusicLike> containLocalMusicLikes,
                              List<CacheMusic> containCacheMusics) {
        // 赞
        LocalMusicLike localMusicLike = findLikeMatch(music, localMusicLikes);
        if (localMusicLike != null && localMusicLike.isLiked()) {
            containLocalMusicLikes.add(localMusicLike);
        }
        // 下载
        CacheMusic downMusic = findCachedMatch(music, cacheMusics);
        if (downMusic != null) {
            containCacheMusics.add(downMusic);
        }
    }

    /**
     * Gives the cover path for a file hash, which is the hash plus "_kyLocalMusicAlbum.jpg" inside
     * the cover folder, creating the folder first. It returns null when the folder can't be
     * created, and callers turn that into an empty path. The file itself may not exist yet.
     */
    private File getCoverFile(String filePathMd5) {

        if (StringUtils.isEmpty(cacheDir)) {
            cacheDir = AppContext2.getContext().getFilesDir().getAbsolutePath();
        }
        File imageCacheDir = new File(cacheDir + "/kyLocalMusicAlbum");
        if (!imageCacheDir.exists()) {
            if (!imageCacheDir.mkdirs()) {
                return null;
            }
        }
        filePathMd5 += "_kyLocalMusicAlbum.jpg";
        return new File(imageCacheDir, filePathMd5);
    }

    /**
     * Linear search by exact local path. The first match is removed from the given list, so
     * finishScan's later releaseCached call only sees records with no file.
     */
    private CacheMusic findCachedMatch(LocalMusic music, List<CacheMusic> cachedMusics) {
        if (ListUtils.isEmpty(cachedMusics)) {
            return null;
        }
        CacheMusic result = null;
        for (CacheMusic cachedMusic : cachedMusics) {
            if (StringUtils.equals(music.getLocalPath(), cachedMusic.getLocalUrl())) {
                result = cachedMusic;
                break;
            }
        }
        if (result != null) {
            cachedMusics.remove(result);
        }
        return result;
    }

    /**
     * Like records are keyed by the MD5 of the file path, which is the same value scanFile stores
     * as both music code and path hash. The first match is removed from the list.
     */
    private LocalMusicLike findLikeMatch(LocalMusic music, List<LocalMusicLike> FavoredMusics) {
        if (ListUtils.isEmpty(FavoredMusics)) {
            return null;
        }
        LocalMusicLike result = null;
        for (LocalMusicLike favoredMusic : FavoredMusics) {
            if (StringUtils.equals(music.getFilePathMd5(), favoredMusic.getLikeMusicCode())) {
                result = favoredMusic;
                break;
            }
        }
        if (result != null) {
            FavoredMusics.remove(result);
        }
        return result;
    }

    /**
     * Clears the stored local tracks, the like records and the business layer's own data.
     * finishScan calls this after it has read the likes and download records, so that matching
     * still sees the old data.
     */
    private void refreshMusicData() {
        DomainFacade.getInstance()
                .getBusinessManager()
                .getLocalMusicBusiness()
                .clearLocalMusics();
        DomainFacade.getInstance()
                .getBusinessManager()
                .getLocalMusicBusiness()
                .clearLocalMusicLikes();
        DomainFacade.getInstance()
                .getBusinessManager()
                .getLocalMusicBusiness()
                .clear();
    }

    /**
     * Uses the per-song albumart URI when the album id is negative and the album art URI with the
     * id appended otherwise. The image is copied to toFile in 8 KB chunks. It returns the saved
     * path, or an empty string when both ids are negative, no stream opens or an IOException
     * occurs.
     */
    private String saveAlbumArt(ContentResolver cr, long songId, final long albumid, File toFile) {
        if (songId < 0 && albumid < 0) {
            return "";
        }
        Uri uri;
        if (albumid < 0) {
            uri = Uri.parse("content://media/external/audio/media/" + songId + "/albumart");
        } else {
            Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            uri = ContentUris.withAppendedId(sArtworkUri, albumid);
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = cr.openInputStream(uri);
            if (in == null) {
                return "";
            }
            out = new FileOutputStream(toFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException i) {
                    i.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException x) {
                    x.printStackTrace();
                }
            }
            return "";
        }
        return toFile.getAbsolutePath();
    }

    /**
     * Returns a cover already saved for this hash at once. Otherwise it asks MediaStore for audio
     * rows with the same display name and walks them until the DATA column equals the full path,
     * because files in different folders can share a name. The cursor is closed before the art is
     * copied, and on every other path out.
     */
    private String queryAlbumArt(String path, String filePathMd5) {
        File coverFile = getCoverFile(filePathMd5);
        if (coverFile == null) {
            return "";
        }
        if (coverFile.exists()) {
            return coverFile.getAbsolutePath();
        }
        // The projection and selection are built once and kept in fields for later calls.
        if (projection == null) {
            projection = new String[] {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.DATA};
        }
        if (StringUtils.isEmpty(selection)) {
            selection = MediaStore.Audio.Media.DISPLAY_NAME + "= ?";
        }
        ContentResolver resolver = AppContext2.getContext().getContentResolver();
        // Example: "/x/y/a.mp3" gives the display name "a.mp3" as the query argument.
        String filename = path.substring(path.lastIndexOf("/") + 1);
        Cursor cur = resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                new String[] {filename},
                null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                do {
                    String realpath = cur.getString(
                            cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    boolean found = StringUtils.equals(realpath, path);
                    if (found) {
                        long songId = cur.getLong(cur.getColumnIndex(MediaStore.Audio.Media._ID));
                        long albumId = cur.getLong(
                                cur.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                        cur.close();
                        return saveAlbumArt(resolver, songId, albumId, coverFile);
                    }
                }
                while (cur.moveToNext());
            }
            cur.close();
        }
        return "";
    }

    /**
     * Looks up the cached cover only and never writes one, so scanFile can skip decoding the
     * embedded picture when a cover from an earlier scan exists.
     */
    private String getExistingCover(String filePathMd5) {
        File coverFile = getCoverFile(filePathMd5);
        if (coverFile != null && coverFile.exists()) {
            return coverFile.getAbsolutePath();
        }
        return "";
    }

    /**
     * Turns one file into a record. Any exception inside the try, such as a missing duration tag
     * whose null fails parseInt, is printed and the file is skipped. Records shorter than the
     * duration limit are dropped.
     */
    private void scanFile(File fs) {

        if (cancelled || !fs.exists()) {
            return;
        }
        String path = fs.getName();
        // Matches names ending in "kya", with or without a dot before it. Such names carry an
        // encrypted title and are handled as downloads.
        boolean isKyaFile = path.endsWith("kya");
        // Files whose names begin with the app name plus "_" are also handled as downloads.
        boolean isWitch = path.startsWith(filePrefix);

        boolean isMusic = !StringUtils.isEmpty(path) && (path.endsWith(".flac")
                || path.endsWith(".ape")
                || path.endsWith(".mp3")
                || path.endsWith(".aac")
                || path.endsWith(".ac3")
                || path.endsWith(".m4a")
                || path.endsWith(".mka")
                || path.endsWith(".ogg")
                || path.endsWith(".ra")
                || path.endsWith(".wav")
                || path.endsWith(".wma")
                || isKyaFile);

        if (!isMusic) {
            return;
        }

        String localPath = fs.getAbsolutePath();

        long time = fs.lastModified();
        long size = fs.length();

        try {

            // Lower-case hex MD5 of the absolute path. It is the record's music code, the key for
            // like records and the cover file name.
            String filePathMd5 = md5(localPath);
            String title;
            String musicArtist;
            String album;
            String coverPath;
            int duration;
            long groupCode = 0;

            // Only download-style files look up a stored download record by path. When one exists,
            // its title, singer, description, cover, duration and group are used and the file's
            // tags are not read.
            CacheMusic cacheMusic = (isKyaFile || isWitch ? DomainFacade.getInstance().getBusinessManager()
                    .getLocalMusicBusiness().getCacheMusic(localPath) : null);
            if (cacheMusic != null) {
                title = cacheMusic.getTitle();
                musicArtist = cacheMusic.getSinger();
                album = cacheMusic.getDescription();
                coverPath = cacheMusic.getMusicCover();
                // The stored duration is in seconds, while MediaMetadataRetriever reports
                // milliseconds, so it is scaled to match. Example: 215 becomes 215000.
                duration = cacheMusic.getDuration() * 1000;
                groupCode = cacheMusic.getGroupCode();
            } else {
                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                try {
                    metadataRetriever.setDataSource(localPath);
                    title = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                    musicArtist = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                    album = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                    duration = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                    // 如果已经有这个图了，可以直接使用
                    coverPath = getExistingCover(filePathMd5);
                    if (StringUtils.isEmpty(coverPath)) {
                        byte[] buf = metadataRetriever.getEmbeddedPicture();
                        Bitmap bitmap = null;
                        if (buf != null && buf.length > 0) {
                            bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
                        }
                        if (bitmap != null) {
                            coverPath = saveBitmap(bitmap, filePathMd5);
                            bitmap.recycle();
                        }
                    }
                } finally {
                    // Released in finally so the native retriever is freed even when setDataSource
                    // or parseInt throws.
                    metadataRetriever.release();
                }
            }

            // 不自己拼的音频文件会被过滤
            if (!(isWitch || isKyaFile)) {
                // Only plain local files go through the name filter; download-style files are
                // always kept.
                if (isFilteredName(path)) {
                    return;
                }
            }

            if (isKyaFile && cacheMusic == null) {
                // decrypt
                String fileName = path.substring(0, path.lastIndexOf("."));
                fileName = AesCipherUtils.decrypt(fileName);
                // get
                fileName = fileName.substring(fileName.indexOf(filePrefix) + filePrefix.length(),
                        fileName.lastIndexOf("_"));
                title = fileName;
            } else if (isWitch && cacheMusic == null) {
                // Example: with prefix "P_" and name "P_Song_42.mp3", in is 2 and out is 7, so the
                // title is "Song".
                int in = path.indexOf(filePrefix) + filePrefix.length();
                int out = path.lastIndexOf("_");
                title = path.substring(in, out);
            }

            // 静止item name 空白时候以本地文件名展示

            if (StringUtils.isEmpty(title)) {
                // Falls back to the file name without its extension, for example "a.mp3" gives
                // "a".
                title = path.substring(0, path.lastIndexOf("."));
            }
            String artist = (StringUtils.isEmpty(musicArtist) ? UNKNOWN_ARTIST : musicArtist);
            if (cancelled) {
                return;
            }
            String suffix = "";
            String folder = "";
            String folderName = "";
            if (StringUtils.isNotEmpty(localPath)) {
                // Takes the text after the last dot as the extension. Example: "/a/b/song.mp3"
                // gives "mp3", folder "/a/b", and folderName "b" from the split ["", "a", "b",
                // "song.mp3"].
                suffix = localPath.substring(0, localPath.lastIndexOf("."));
                suffix = localPath.substring(suffix.length() + 1);
                folder = localPath.substring(0, localPath.lastIndexOf("/"));
                String[] segmentStr = localPath.split("/");
                // Only paths with more than two segments have a parent folder name; otherwise it
                // stays empty.
                if (segmentStr.length > 2) {
                    folderName = segmentStr[segmentStr.length - 2];
                }
            }

            LocalMusic localMusic = new LocalMusic();
            localMusic.setMusicCode(filePathMd5);
            localMusic.setTitle(title);
            localMusic.setArtist(artist);
            localMusic.setAlbum(album);
            localMusic.setAlbumImg(coverPath);
            localMusic.setLocalPath(localPath);
            // Download-style files are marked "download" and all others "local", which also picks
            // the duration limit below.
            localMusic.setMusicType(isKyaFile || isWitch ? "download" : "local");
            localMusic.setMediaType("music");
            localMusic.setSuffix(suffix);
            localMusic.setDuration(duration);
            localMusic.setSize(size);

            localMusic.setFolder(folder);
            localMusic.setFolderName(folderName);
            localMusic.setAddTime(System.currentTimeMillis());
            localMusic.setTime(time);

            localMusic.setFilePathMd5(filePathMd5);
            // The limit in seconds is 10 for downloads and 60 for local files. Example: a 45000 ms
            // local file gives 45 < 60, so it is flagged and not added. A 45000 ms download gives
            // 45 < 10 false, so it is kept.
            int dur = (isKyaFile || isWitch ? 10 : 60);
            localMusic.setLessThan10(duration / 1000 < dur);

            localMusic.setGroupCode(groupCode);
            if (isKyaFile || isWitch) {
                localMusic.setErrorCode(false);
            }

            if (!localMusic.isLessThan10()) {
                synchronized (localMusics) {
                    localMusics.add(localMusic);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the file name, not the full path, and checks it without its extension. It
     * returns true when the name contains either of the two localized filter words, a date-like
     * part, a phone-like number or an 8-digit run, or has ten or more digits anywhere. Example:
     * "mix 12345678.mp3" matches the 8-digit rule, and "a1b2c3d4e5f6g7h8i9j0.mp3" reaches 10
     * digits.
     */
    private boolean isFilteredName(String localPath) {
        String nameWithoutSuffix = localPath.substring(0, localPath.lastIndexOf("."));

        char[] chars = nameWithoutSuffix.toCharArray();
        int numCount = 0;
        for (char c : chars) {
            boolean num = Character.isDigit(c);
            if (num) {
                numCount++;
            }
        }

        Matcher dateMatcher = DATE_PATTERN.matcher(nameWithoutSuffix);
        Matcher phoneMatcher = PHONE_PATTERN.matcher(nameWithoutSuffix);
        Matcher eightDigitMatcher = EIGHT_DIGIT_PATTERN.matcher(nameWithoutSuffix);
        return nameWithoutSuffix.contains(AppContext2.getLocaleContext().getString(com.albevo.fm.R.string.local_scan_filter_record)) ||
                nameWithoutSuffix.contains(AppContext2.getLocaleContext().getString(com.albevo.fm.R.string.local_scan_filter_ring)) ||
                dateMatcher.find() ||
                phoneMatcher.find() ||
                eightDigitMatcher.find() ||
                numCount >= 10;
    }

    /**
     * Returns true for an empty path or for a path that contains any excluded name. Only the
     * top-level directories are checked here; drainDirQueue queues deeper ones without this check.
     */
    private boolean isExcluded(String absolutePath) {
        for (String exclude : excludedDirs) {
            if (StringUtils.isEmpty(absolutePath) || absolutePath.contains(exclude)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the 32-character lower-case hex MD5 of the string's bytes in the platform default
     * charset, or an empty string for empty input. Each byte is masked to 0..255 and padded to two
     * digits. Example: 0x0a gives "a", which becomes "0a".
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sorts newest first by file modification time.
     */
    private final Comparator<LocalMusic> musicComparator = (o1, o2) -> Long.compare(o2.getTime(), o1.getTime());

    /**
     * Prefix that marks download-style file names: the app name resource followed by an
     * underscore.
     */
    private final String filePrefix = AppContext2.getContext().getString(R.string.app_name) + "_";

    private String[] projection;
    private String selection;

    public LocalMusicScanner() {

    }

    /**
     * Scans from the external storage root. The call returns only after the scan has finished and
     * its results are saved.
     */
    public void startScan() {
        scanDirectory(storageRoot);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to the cover path for the hash. An existing file
     * is reused. It returns an empty path when the folder or the write fails.
     */
    private String saveBitmap(Bitmap bitmap, String filePathMd5) {
        File coverFile = getCoverFile(filePathMd5);
        if (coverFile == null) {
            return "";
        }
        if (coverFile.exists()) {
            return coverFile.getAbsolutePath();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(coverFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException x) {
                    x.printStackTrace();
                }
            }
            return "";
        }
        return coverFile.getAbsolutePath();
    }

    /**
     * Clears both the in-memory and the persisted scanning flag first, so even a cancelled or
     * failed scan doesn't stay marked as running.
     */
    private void finishScan() {
        scanning = false;
        PersistentManager.getInstance()
                .get(AppStateSpPersistent.class)
                .setLocalMusicScanning(false);

        int allSize = localMusics.size() + extraMusics.size();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("scan end time ")
                .append(System.currentTimeMillis() - scanStartMillis);
        if (cancelled) {
            return;
        }
        // When nothing was found, all stored local data is cleared and every download record is
        // passed to releaseCached, since none can match.
        if (allSize <= 0) {
            List<CacheMusic> cacheMusics = DomainFacade.getInstance().getBusinessManager().getLocalMusicBusiness().getCacheMusics();

            refreshMusicData();
            releaseCached(cacheMusics);
            return;
        }

        // 排序
        Collections.sort(localMusics, musicComparator);
        Collections.sort(extraMusics, musicComparator);

        // The stored likes and download records are read before refreshMusicData clears them. The
        // matched ones are saved again after the new track list.
        List<LocalMusicLike> favoredMusics = DomainFacade.getInstance().getBusinessManager().getLocalMusicBusiness().getLocalMusicLikes();

        List<CacheMusic> cacheMusics = DomainFacade.getInstance().getBusinessManager().getLocalMusicBusiness().getCacheMusics();

        List<LocalMusicLike> containLocalMusicLikes = new ArrayList<>();
        List<CacheMusic> containCacheMusics = new ArrayList<>();

        List<LocalMusic> dbLists = new ArrayList<>();

        // Sort keys start at the current time and drop by 100 per track, so the first, newest
        // track gets the largest key. Example: three tracks get now, now-100 and now-200.
        long sort = System.currentTimeMillis();

        for (LocalMusic music : localMusics) {
            music.setSort(sort);
            dbLists.add(music);
            sort -= 100;
            // 关系匹配
            matchRecords(music, favoredMusics, cacheMusics, containLocalMusicLikes, containCacheMusics);
        }

        for (LocalMusic music : extraMusics) {
            music.setSort(sort);
            dbLists.add(music);
            sort -= 100;
            matchRecords(music, favoredMusics, cacheMusics, containLocalMusicLikes, containCacheMusics);
        }
        // The order is: clear the old data, save the tracks, save the matched download records,
        // save the matched likes. Then releaseCached receives only the download records that no
        // scanned file matched.
        refreshMusicData();
        DomainFacade.getInstance().getBusinessManager().getLocalMusicBusiness().saveLocalMusics(dbLists);
        DomainFacade.getInstance().getBusinessManager().getLocalMusicBusiness().saveCacheMusics(containCacheMusics);
        DomainFacade.getInstance().getBusinessManager().getLocalMusicBusiness().saveLocalMusicLikes(containLocalMusicLikes);
        releaseCached(cacheMusics);

    }

    /**
     * shutdownNow interrupts the pool threads, and the cancelled flag stops scanFile at its next
     * check. The lists are emptied, and finishScan then only resets the scanning flags because the
     * flag is set.
     */
    public void cancel() {
        cancelled = true;
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = null;
        dirQueue = null;
        localMusics.clear();
        extraMusics.clear();
        finishScan();
    }

    private boolean isValidPassword(String password) {
        String regex = "(?!^[0-9]+$)(?!^[a-z]+$)(?!^[A-Z]+$)(?!^[^A-z0-9]+$)^[^s\\u4e00-\\u9fa5]{8,}$";
        return Pattern.matches(regex, password);
    }

    /**
     * Set by scanDirectory and cleared by cancel.
     */
    private ExecutorService executor;

    /**
     * Breadth-first walk over the shared queue. Several threads run this loop at once, so a null
     * from poll means another thread took the last entry and this one stops. A thread that leaves
     * early doesn't lose work, because any thread still listing keeps pushing onto the same queue
     * and draining it.
     */
    private void drainDirQueue() {
        while (!dirQueue.isEmpty()) {
            File dir = dirQueue.poll();
            if (dir == null) {
                break;
            }
            File[] subFiles = dir.listFiles((dir1, s) -> !s.startsWith("."));
            // An unreadable directory is skipped and the walk goes on with the rest of the queue.
            if (subFiles == null) {
                continue;
            }

            for (File file : subFiles) {
                if (file.isDirectory()) {
                    dirQueue.offer(file);
                } else {
                    scanFile(file);
                }
            }
        }
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    /** The files the last finished scan found: the local list, then the extra list, each sorted newest first. */
    public List<LocalMusic> getResults() {
        // Builds a new list each call, so callers can change it without touching the scanner's
        // lists.
        List<LocalMusic> results = new ArrayList<>(localMusics);
        results.addAll(extraMusics);
        return results;
    }

    public boolean isScanning() {
        return this.scanning;
    }
}
