/*
 * Packs a file or a directory tree into a zip archive and unpacks an archive into a directory.
 * zipFolder opens the ZipOutputStream and hands each top-level name to the recursive zipFiles,
 * which joins a base path with a relative name so that entry names stay relative to that base. The
 * Note overload then adds each attachment file found on disk as a root-level entry named after the
 * file alone. unzipFolder reads entries in order, skips any whose resolved path lies outside the
 * app's internal or external files folders, and copies the rest byte for byte.
 */
package notes.easy.android.mynotes.utils;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.backup.drivesync.BackupHelper;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.view.bubble.Util;

/**
 * 压缩为zip文件或者解压zip文件
 *
 */
public class ZipUtils {

    /**
     * 解压一个压缩文档 到指定位置
     *
     * @param zipFileString zip的名字
     */
    public static void unzipFolder(File zipFileString, File outPathString) throws Exception {
        // Each entry is placed under this directory, and its resolved path is checked against
        // the app's files folders before any file is written.
        String outPathString1 = outPathString.getAbsolutePath();
        ZipInputStream inZip = null;
        FileOutputStream out = null;
        try {
            inZip = new ZipInputStream(new FileInputStream(zipFileString));
            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                File unzipFile = new File(outPathString1, szName);
                String canonicalPath = unzipFile.getCanonicalPath();
                // getCanonicalPath has already folded any ../ in the entry name, so this test sees
                // the real destination; the appended slash keeps a sibling folder such as files2
                // from matching as a prefix of files.
                if(!canonicalPath.startsWith(App.app.getExternalFilesDir(null).getCanonicalPath() + "/") && !canonicalPath.startsWith(App.app.getFilesDir().getCanonicalPath() + "/")){
                    continue;
                }
                // Directory entries only create the folder; no output stream is opened for them.
                if (zipEntry.isDirectory()) {
                    unzipFile.mkdirs();
                    continue;
                }
                if (!unzipFile.exists()) {
                    // Parent folders are made here because a file entry may come before, or
                    // without, an entry for its directory.
                    unzipFile.getParentFile().mkdirs();
                    unzipFile.createNewFile();
                }
                out = new FileOutputStream(unzipFile);
                byte[] buffer = new byte[512];
                int readLen = 0;
                // read returns -1 at the end of the current entry, not of the whole archive, so
                // this loop copies exactly one entry.
                while ((readLen = inZip.read(buffer)) != -1) {
                    out.write(buffer, 0, readLen);
                    out.flush();
                }
                // Each entry's stream is closed before the next is opened; the finally block
                // covers a stream still open when a read or write throws.
                out.close();
            }
        } finally {
            FileUtils.closeStream(out);
            FileUtils.closeStream(inZip);
        }
    }

    /**
     * @param oriPath:zip的源目录
     * @param fileString:文件或者目录
     * @param outputPath:封装要写出的流
     */
    private static void zipFiles(String oriPath, String fileString, ZipOutputStream outputPath) throws Exception {
        if (outputPath == null) return;
        // oriPath must end with a separator because it is concatenated directly; for example
        // oriPath /data/notes/ and fileString img/a.png open /data/notes/img/a.png and create the
        // entry img/a.png.
        File file = new File(oriPath + fileString);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileString);
            FileInputStream inputStream = new FileInputStream(file);
            try {
                outputPath.putNextEntry(zipEntry);
                byte[] buffer = new byte[4096];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputPath.write(buffer, 0, len);
                }
                outputPath.closeEntry();
            } finally {
                inputStream.close();
            }
        } else {
            String fileList[] = file.list();
            //若文件夹为空，则只需在目的地zip文件中写入一个目录进入点
            if (fileList.length <= 0) {
                // The trailing slash is what makes ZipEntry.isDirectory report true when
                // unzipFolder reads this entry back.
                ZipEntry zipEntry = new ZipEntry(fileString + "/");
                outputPath.putNextEntry(zipEntry);
                outputPath.closeEntry();
            }
            //若文件夹不为空，则递归调用zipFiles方法
            for (int i = 0; i < fileList.length; i++) {
                // The relative name grows by one segment per level, for example a, then a/b, then
                // a/b/c.txt.
                zipFiles(oriPath, fileString + "/" + fileList[i], outputPath);
            }
        }
    }

    /**
     * @param oriPath:需要压缩的文件或者文件夹
     * @param zipPath:将源文件生成为zip压缩文件的输出路径
     */
    public static boolean zipFolder(File oriPath, File zipPath) {
        ZipOutputStream outputStream = null;
        try {
            outputStream = new ZipOutputStream(new FileOutputStream(zipPath));
            // For a directory its children become root entries and the directory's own name is not
            // stored; for a single file its parent is the base, so the entry is just the file
            // name.
            if (oriPath.isDirectory()) {
                String[] fileList = oriPath.list();
                //遍历目录，压缩下面的所有文件、目录
                for (int i = 0; i < fileList.length; i++) {
                    zipFiles(oriPath + "/", fileList[i], outputStream);
                }
            } else {
                zipFiles(oriPath.getParent() + "/", oriPath.getName(), outputStream);
            }
            // finish writes the central directory before true is returned; any exception returns
            // false, and the partly written zip is not removed here.
            outputStream.finish();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtils.closeStream(outputStream);
        }
    }


    /**
     * Packs like the two-argument form and also adds the note's attachments; a uid of -1 skips
     * adding the finished zip's size to BackupHelper.fileSize.
     */
    public static boolean zipFolder(File oriPath, File zipPath, Note note,long uid) {
        ZipOutputStream outputStream = null;
        try {
            outputStream = new ZipOutputStream(new FileOutputStream(zipPath));
            if (oriPath.isDirectory()) {
                String[] fileList = oriPath.list();
                //遍历目录，压缩下面的所有文件、目录
                for (int i = 0; i < fileList.length; i++) {
                    zipFiles(oriPath + "/", fileList[i], outputStream);
                }
            } else {
                zipFiles(oriPath.getParent() + "/", oriPath.getName(), outputStream);
            }
            List<Attachment> attachmentsList = note.getAttachmentsList();
            // A failing attachment, including a duplicate name that putNextEntry rejects with
            // ZipException, is logged by the inner catch and skipped so the remaining attachments
            // are still packed.
            for (int i = 0; i < attachmentsList.size(); i++) {
                Attachment attachment = attachmentsList.get(i);
                Uri uri = attachment.getUri();
                if(uri!=null){
                    try {
                        // The Uri path is used as a local file path whatever its scheme; only
                        // paths that exist on disk are added.
                        File file = new File(uri.getPath());
                        if(file.exists()){
                            zipFiles(file.getParent() + "/", file.getName(), outputStream);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            outputStream.finish();
            // The size is added after finish, once all entry data and the central directory have
            // been written to the file.
            if(uid!=-1){
                BackupHelper.fileSize = BackupHelper.fileSize + Util.getFileSize(zipPath);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtils.closeStream(outputStream);
        }
    }
}
